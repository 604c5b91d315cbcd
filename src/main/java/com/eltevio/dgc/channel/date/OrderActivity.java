/*
 * Lists the user's trade orders in two tabs, bought and sold, with paging driven by scrolling.
 * selectTab sets the isSeller flag and reloads from the first page. The scroll listener asks
 * loadOrders for the next page when the last row is visible. loadOrders picks the seller or buyer
 * endpoint, guards next-page requests with the loading and hasMore flags, and drops responses that
 * belong to the other tab. Tapping a row opens BusinessOrderDetailActivity with the order id and
 * the current role.
 */
package com.eltevio.dgc.channel.date;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.channel.business.BusinessOrderDetailActivity;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import selnotia.gamecommunity.R;

/**
 * 我的订单：我买到的 / 我卖出的 交易订单，点击进入订单详情
 */
public class OrderActivity extends BaseFragmentActivity {
    /**
     * Number of orders requested per page. A page shorter than this marks the end of the list.
     */
    static final int PAGE_SIZE = 20;

    TextView boughtTab, soldTab, emptyView;
    ListView listView;
    final OrderAdapter adapter = new OrderAdapter();
    boolean isSeller;
    /**
     * loading blocks overlapping next-page requests, and hasMore becomes false after a short page.
     * The scroll listener and tab refreshes both read and write these flags.
     */
    boolean loading, hasMore = true;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_trade_order);
        boughtTab = (TextView) findViewById(R.id.tv_bought);
        soldTab = (TextView) findViewById(R.id.tv_sold);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        listView = (ListView) findViewById(R.id.lv_orders);
    }

    @Override
    protected void initViews() {
        ((OCTitleLayout) findViewById(R.id.title)).setTitleText("我的订单");
        // An unread count greater than zero is shown only on the sold tab label; for example, 3
        // gives "我卖出的(3)".
        int unRead = getIntent().getIntExtra("unRead", 0);
        if (unRead > 0) {
            soldTab.setText("我卖出的(" + unRead + ")");
        }
        listView.setAdapter(adapter);
        boughtTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(false);
            }
        });
        soldTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderActivity.this, BusinessOrderDetailActivity.class);
                intent.putExtra("order_id", adapter.orders.get(position).getOrder_id());
                // The current role goes along with the order id, so the detail screen knows which
                // side of the trade the user is on.
                intent.putExtra("isSeller", isSeller);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires on every scroll callback while the last row is visible; the loading
                // and hasMore checks in loadOrders limit it to one request at a time.
                // totalItemCount > 0 keeps it from firing on the empty list before the first page
                // arrives.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadOrders(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Starts on the bought tab; selectTab also triggers the first load.
        selectTab(false);
    }

    void selectTab(boolean seller) {
        isSeller = seller;
        boughtTab.setTextColor(ContextCompat.getColor(this, seller ? R.color.background_c4c4c4 : R.color.color_3dbf24));
        soldTab.setTextColor(ContextCompat.getColor(this, seller ? R.color.color_3dbf24 : R.color.background_c4c4c4));
        loadOrders(true);
    }

    /** @param refresh true 从第一页重新加载，false 加载下一页 */
    void loadOrders(final boolean refresh) {
        // Refreshes always go ahead, even while a page is loading, so switching tabs is never
        // blocked. Next-page loads are skipped while one is in flight or after the last page.
        if (!refresh && (loading || !hasMore)) {
            return;
        }
        loading = true;
        // Captures the role at request time, so a response that arrives after the user has
        // switched tabs can be recognized in onNext.
        final boolean seller = isSeller;
        // The offset is the number of orders already shown; for example, after two full pages it
        // is 40. A refresh starts at 0.
        int begin = refresh ? 0 : adapter.orders.size();
        String uid = PrefsHelper.getInstance().getSUdid();
        String appKind = PrefsHelper.getInstance().getAppKind();
        Observable<OrderListApi> request = seller
                ? ApiClient.getAdApi().sellerOrderList(uid, appKind, begin, PAGE_SIZE)
                : ApiClient.getAdApi().buyersOrderList(uid, appKind, begin, PAGE_SIZE);
        request.compose(this.<OrderListApi>bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.<OrderListApi>ioMainDelayError())
                .subscribe(new ApiSubscriber<OrderListApi>() {
                    @Override
                    public void onNext(OrderListApi result) {
                        // The response belongs to the tab that was active before a switch, so it
                        // is dropped rather than mixed into the current list; onCompleted still
                        // clears loading.
                        if (seller != isSeller) {
                            return;
                        }
                        if (!result.isRet()) {
                            showToast(result.getMsg());
                            return;
                        }
                        // A null list is treated as an empty page, so a refresh that returns no
                        // data clears the list and shows the empty view.
                        List<OrderListApi.OrderBean> page = result.getList() == null
                                ? new ArrayList<OrderListApi.OrderBean>() : result.getList();
                        if (refresh) {
                            adapter.orders.clear();
                        }
                        adapter.orders.addAll(page);
                        adapter.notifyDataSetChanged();
                        // A full page of 20 keeps hasMore true. A page of 7 sets it false, which
                        // stops next-page requests until the next refresh.
                        hasMore = page.size() >= PAGE_SIZE;
                        emptyView.setVisibility(adapter.orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        // loading is cleared on both completion and error, so a later scroll can
                        // request again.
                        loading = false;
                    }

                    @Override
                    protected void onError(ApiException e) {
                        loading = false;
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Maps order status codes 0 to 4 to their labels; any other code gives an empty string.
     */
    static String statusText(int status) {
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "已发货";
            case 3:
                return "交易已完成";
            case 4:
                return "交易已关闭";
            default:
                return "";
        }
    }

    static class OrderAdapter extends BaseAdapter {
        /**
         * Backing list filled by loadOrders: a refresh clears it and a next page appends to it.
         * The item click reads from it by position.
         */
        final List<OrderListApi.OrderBean> orders = new ArrayList<>();

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public OrderListApi.OrderBean getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the order's own id, not the row position.
            return orders.get(position).getOrder_id();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view. Every field is rewritten each
            // time, so a recycled row shows the current order.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_order, parent, false);
            }
            // The price shown is unit price times quantity, formatted with at most two decimals
            // and no trailing zeros; for example, 12.5 × 3 gives "37.5".
            OrderListApi.OrderBean order = orders.get(position);
            ((TextView) convertView.findViewById(R.id.tv_order_name)).setText(order.getOrder_name());
            ((TextView) convertView.findViewById(R.id.tv_order_price)).setText(
                    new DecimalFormat("#.##").format(order.getPrice() * order.getOrder_num()));
            ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(statusText(order.getOrder_status()));
            return convertView;
        }
    }
}
