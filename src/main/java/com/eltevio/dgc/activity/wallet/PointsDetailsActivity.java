/*
 * Shows one currency's income and spending records in a list, one page at a time, with a
 * tap-to-load-more footer. initViews reads the currency from the intent and wires the list,
 * adapter and footer. initData asks for the first page, and each tap on the footer asks for the
 * next one. The offset in index grows by the size of each page. showPage turns the records into
 * the maps the adapter draws, then decides whether the empty text and the footer are shown.
 */
package com.eltevio.dgc.activity.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PointsDetailsApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import selnotia.gamecommunity.R;

/**
 * 收支明细：一种货币（不指定时为余额）的收入、支出记录，新的在前，每次加载一页
 */
public class PointsDetailsActivity extends BaseFragmentActivity {

    /**
     * Number of records asked for in each request; a page shorter than this is taken as the last
     * one.
     */
    static final int PAGE_SIZE = 20;

    private String currencyId;
    private String currencyType;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView emptyText;
    private TextView moreText;
    /**
     * Offset of the next record to request, which is the count of records shown so far; it starts
     * at 0.
     */
    private int index;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_points_details);
    }

    @Override
    protected void initViews() {
        currencyId = getIntent().getStringExtra("currency_id");
        currencyType = getIntent().getStringExtra("currency_type");
        // With no currency type in the intent, both id and type fall back to "1", the type that
        // WalletActivity shows as a balance page.
        if (currencyType == null) {
            currencyId = "1";
            currencyType = "1";
        }
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText("收支明细");
        ListView listView = (ListView) findViewById(R.id.lv_details);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        moreText = new TextView(this);
        moreText.setText("加载更多");
        moreText.setPadding(0, 30, 0, 30);
        moreText.setGravity(android.view.Gravity.CENTER);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(moreText);
        // rows is handed to the adapter by reference, so showPage only appends to it and then
        // calls notifyDataSetChanged.
        adapter = new SimpleAdapter(this, rows, R.layout.item_points_detail,
                new String[]{"title", "time", "money"}, new int[]{R.id.tv_title, R.id.tv_time, R.id.tv_money});
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadPage();
    }

    private void loadPage() {
        // Hiding the footer first stops it from being tapped again while this request is still
        // running.
        moreText.setVisibility(View.GONE);
        ApiClient.getAdApi().currencyDetailedList(PrefsHelper.getInstance().getAppKind(), currencyId, currencyType, index, PAGE_SIZE)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<PointsDetailsApi>() {
                    @Override
                    public void onNext(PointsDetailsApi page) {
                        // A response flagged as failed only shows its message, and the footer
                        // stays hidden from the start of loadPage.
                        if (!page.isRet()) {
                            showToast(page.getMsg());
                            return;
                        }
                        // A null list is treated as an empty page, so the empty text and footer
                        // checks in showPage still run.
                        showPage(page.list == null ? new ArrayList<PointsDetailsApi.DetailBean>() : page.list);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // After an error the footer is shown again, so a tap repeats the request
                        // with the same unchanged offset.
                        showToast(e.getMessage());
                        moreText.setVisibility(View.VISIBLE);
                    }
                });
    }

    final void showPage(List<PointsDetailsApi.DetailBean> page) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (PointsDetailsApi.DetailBean detail : page) {
            Map<String, String> row = new HashMap<>();
            row.put("title", detail.title);
            // The server time is multiplied by 1000 because Date expects milliseconds, so the
            // value is taken to be in seconds.
            row.put("time", format.format(new Date(detail.time * 1000)));
            // Amounts without a leading minus get a plus sign: "5.00" is shown as "+5.00", while
            // "-3.00" is kept as it is.
            row.put("money", detail.money.startsWith("-") ? detail.money : "+" + detail.money);
            rows.add(row);
        }
        // Example: a first page of 20 records moves index from 0 to 20 and shows the footer; a
        // next page of 7 moves it to 27 and hides the footer.
        index += page.size();
        adapter.notifyDataSetChanged();
        // The empty text shows only when no row has been added across all pages loaded so far.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        moreText.setVisibility(page.size() >= PAGE_SIZE ? View.VISIBLE : View.GONE);
    }
}
