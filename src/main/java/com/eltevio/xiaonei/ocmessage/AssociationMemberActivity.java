/*
 * Shows a scrollable, swipe-to-refresh list of association members built from four row types.
 * initContentView sets the layout and status bar tint, then initViews registers the activity on
 * EventBus, wires the adapter binders and scroll listener, and initData starts the first request.
 * requestData sends a GET built from the current offset and values read from PrefsHelper, and
 * passes the response to MemberListCallback on OkHttp's thread. The activity reacts to MemberEvent
 * posts on the main thread by closing the loading dialog and refresh spinner, then redrawing or
 * showing a message. Swiping down resets the offset to 0, and reaching the bottom asks for another
 * page.
 */
package com.eltevio.xiaonei.ocmessage;

import android.os.Build;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.event.MemberEvent;
import com.eltevio.dgc.main.channel.multitype.ChannelDataSource;
import com.eltevio.dgc.main.channel.multitype.MultiTypeAdapter;
import com.eltevio.dgc.util.SpaceItemDecoration;
import com.eltevio.dgc.util.ThemeUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.xiaonei.ocmessage.adapter2.AdministratorList;
import com.eltevio.xiaonei.ocmessage.adapter2.AdministratorListAdapter;
import com.eltevio.xiaonei.ocmessage.adapter2.ApproverList;
import com.eltevio.xiaonei.ocmessage.adapter2.ApproverListAdapter;
import com.eltevio.xiaonei.ocmessage.adapter2.AssociationMemberAdapter;
import com.eltevio.xiaonei.ocmessage.adapter2.MemberNormal;
import com.eltevio.xiaonei.ocmessage.adapter2.MemberNormalAdapter;
import com.eltevio.xiaonei.ocmessage.entity.AssociationApi;
import com.waychel.tools.log.Logger;
import com.waychel.tools.util.StatusBarTintManager;
import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssociationMemberActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    ChannelDataSource channelInfo;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private String listUrl;
    boolean reloadFlag = true;
    /**
     * The administrator, approver and member wrappers each render as a section, and the item lists
     * are handed to the first two in initViews.
     */
    AdministratorList headerData = new AdministratorList();
    ApproverList countData = new ApproverList();
    ArrayList<AssociationApi.AdministratorItem> adminItems = new ArrayList<>();
    ArrayList<AssociationApi.ApproverItem> approverItems = new ArrayList<>();
    MemberNormal memberGroupData = new MemberNormal();
    ArrayList<AssociationApi.MemberItem> memberItems = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_association_member);
        // Tinting is applied only on API 19 and above, so older devices keep the default bar
        // colors.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // The || short-circuits, so if dark mode succeeds the dark-icon call is skipped, and
            // either success picks the title color over black.
            if (ThemeUtil.setStatusBarDarkMode(this, true) || ThemeUtil.setStatusBarDarkIcon(this, true)) {
                tintManager.setStatusBarTintResource(R.color.xn_title_bg_color);
            } else {
                tintManager.setStatusBarTintResource(R.color.black);
            }
        }
    }

    @Override
    protected void initViews() {
        // Registering here, before initData starts the first request, ensures the reply event has
        // a subscriber, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        listUrl = "app/app_shequn_list2" + PrefsHelper.getInstance().getSUdid();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_association_member);
        refreshLayout.setColorSchemeColors(MainApplication.themeColor);
        refreshLayout.setOnRefreshListener(this);
        backButton = (ImageView) findViewById(R.id.iv_activity_association_member_back);
        backButton.setOnClickListener(new AssociationMemberBackListener(this));
        channelInfo = new ChannelDataSource();
        adapter = new MultiTypeAdapter(channelInfo);
        recyclerView = (RecyclerView) findViewById(R.id.rv_association_member);
        // The wrappers get their lists before any binder is registered or data is drawn.
        headerData.setAdministrators(adminItems);
        countData.setApprovers(approverItems);
        // Each data class is mapped to its own binder, and an item whose class is not registered
        // here has no binder to draw it.
        adapter.registerBinder(AdministratorList.class, new AdministratorListAdapter());
        adapter.registerBinder(ApproverList.class, new ApproverListAdapter());
        adapter.registerBinder(MemberNormal.class, new MemberNormalAdapter());
        adapter.registerBinder(AssociationApi.MemberItem.class, new AssociationMemberAdapter());
        // 15 dp is converted to pixels for the current screen density before being used as the row
        // gap.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 15.0F), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setOnScrollListener(new LoadMoreScrollListener());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load runs with offset still at its default 0.
        requestData(true);
        Logger.debug("initData");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * offset is sent as the begin parameter, and onRefresh resets it to 0.
     */
    int offset, pageCount;

    private void requestData(boolean reloadFlag) {
        Logger.debug("requestData");
        OkHttpClient client = new OkHttpClient();
        // The page size is fixed at plen=15, and the PrefsHelper values are read on every call, so
        // each request uses the current stored values.
        String url = "http://v1.api.example/open?action=app/app_shequn_list2&app_kind=" + PrefsHelper.getInstance().getAppKind() + "&begin=" + offset + "&plen=15&oc_id=" + PrefsHelper.getInstance().getOcId() + "&oc_s_id=" + PrefsHelper.getInstance().getOcSId() + "&secret_key=" + PrefsHelper.getInstance().getAppSecret() + "&s_id=" + PrefsHelper.getInstance().getSId() + "&s_udid=" + PrefsHelper.getInstance().getSUdid() + "&s_ibg_kind=selnotia_open&s_ibg_ver=-1&s_net_status=WIFI&gps_lat=0&addr&gps_lng=0&s_client=android_qin_699_180524&origin_kind=selnotia_xiaoqiao";
        Request.Builder builder = new Request.Builder()
                .url(url);
        Request request = builder.build();
        // enqueue runs the call off the main thread, so the callback holds the activity and UI
        // work goes through the main-thread event handler.
        client.newCall(request).enqueue(new MemberListCallback(this));
    }


    @Override
    public void onRefresh() {
        // Resetting offset to 0 makes the refresh start again from the first page, and the dialog
        // shown next is dismissed by any of the three event actions.
        reloadFlag = true;
        offset = 0;
        loadingDialog.showLoading("正在加载中...");
        requestData(false);
    }


    /**
     * ThreadMode.MAIN delivers the event on the UI thread, and an action other than these three is
     * ignored, which leaves the dialog and spinner as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MemberEvent event) {
        switch (event.getAction()) {
            case "refresh":
                loadingDialog.dismiss();
                // The spinner is only on after a swipe, and this check makes loads started by
                // scrolling or initData skip the reset.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                adapter.notifyDataSetChanged();
                break;
            case "no_data":
                loadingDialog.dismiss();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showToast("没有更多数据了。");
                break;
            case "error":
                loadingDialog.dismiss();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showToast(event.getMsg());
                break;
        }
    }

    /**
     * Starts a page load when the user scrolls until the last row is fully visible, and
     * lastLoadedCount limits this to one request for each item count.
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private int lastVisiblePosition;
        private LinearLayoutManager layoutManager;
        private int itemCount;
        /**
         * Starting at -1 lets the first match fire: with 15 items and the last fully visible index
         * at 14, a request is sent and lastLoadedCount becomes 15. Further scrolls do nothing
         * until the item count changes, for example to 30.
         */
        private int lastLoadedCount = -1;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                itemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                Logger.debug("itemCount==" + itemCount + "lastPosition==" + lastLoadedCount);
                // load the next page once per item count, when the last item is fully visible
                if (lastLoadedCount != itemCount && lastVisiblePosition == itemCount - 1) {
                    lastLoadedCount = itemCount;
                    requestData(false);
                    Logger.debug("onScrolled");
                }
            } else {
                // Paging is not started for any other layout manager.
                Logger.warn("onLoadMoreListener 只支持 LinearlayoutManager");
            }
        }
    }

}
