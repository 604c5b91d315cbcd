/*
 * Shows the tracking events for one shipment, identified by the code and company passed as intent
 * extras. initData shows a loading dialog and calls requestLogistics. That method puts a cache
 * read, keyed per stored id, in front of the network request and fills the adapter from the list
 * in the response. Pull-to-refresh runs the same request with the refresh flag false. The empty
 * hint inside the list header reports missing data and failures.
 */
package com.eltevio.dgc.activity;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ClientSingleCallback;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.LogisticsDetailAdapter;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.LogisticsDetailApi;
import com.eltevio.dgc.util.CollectionUtil;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.widget.listview.XListView;
import selnotia.gamecommunity.R;

public class LogisticsDetailsActivity extends BaseFragmentActivity implements XListView.OnRefreshListener {

    private OCTitleLayout titleLayout;

    XListView listView;

    TextView emptyHintText;

    LogisticsDetailAdapter adapter;

    private String logisticCode;

    private String logisticCompany;

    private View headerView = null;

    private String cacheKey;

    LoadingDialog loadingDialog;

    boolean isLoadingMore;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_logistics_detail);
        // Both extras are later sent unchanged to the logistics API.
        logisticCode = getIntent().getStringExtra("logistic_code");
        logisticCompany = getIntent().getStringExtra("logistic");
    }

    @Override
    protected void initViews() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText("物流详情");
        listView = (XListView) findViewById(R.id.logistics_detail_lv);
        adapter = new LogisticsDetailAdapter(this);
        // Load-more is switched off, matching the empty onLoadMore, so only pull-to-refresh
        // triggers a reload.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        // The empty hint lives in this header, so it stays above the rows instead of replacing the
        // list.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.logistics_detail_top_view, null);
        emptyHintText = (TextView) headerView.findViewById(R.id.tv_head_no_data_view);
        listView.addHeaderView(headerView);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        // Appending the id from PrefsHelper keeps cached logistics separate for each stored id.
        cacheKey = getString(R.string.logistics_list) + PrefsHelper.getInstance().getSUdid();
        loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
        requestLogistics(true);
    }

    /**
     * 获取物流的详细信息
     *
     * @param isRefresh
     */
    private void requestLogistics(boolean isRefresh) {
        // startWith emits whatever readCache yields before the network result. bindUntilEvent ends
        // the subscription at DESTROY, so callbacks stop touching views once the activity is gone.
        ApiClient.getAdApi().logisticsInfo(logisticCode, logisticCompany)
                .startWith(ApiTransformer.readCache(isRefresh, cacheKey, LogisticsDetailApi.class))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new ClientSingleCallback<LogisticsDetailApi>() {
                    @Override
                    public void onSuccess(@NonNull LogisticsDetailApi response) {
                        // The refresh indicator stops for every outcome, success or error.
                        listView.stopRefresh();
                        // A non-success code, a missing list and an empty list all end in the same
                        // no-data hint.
                        if (response.getError_code() == Constants.RESPONSE_CODE_SUCCESS) {
                            if (response != null
                                    && !CollectionUtil.isEmpty(response.getList())) {
                                adapter.setItems(response.getList());
                                emptyHintText.setVisibility(View.GONE);
                            } else {
                                emptyHintText.setVisibility(View.VISIBLE);
                                emptyHintText.setText("暂无物流信息");
                            }
                        } else {
                            emptyHintText.setVisibility(View.VISIBLE);
                            emptyHintText.setText("暂无物流信息");
                        }
                        // The dialog is also dismissed on the error path, so it cannot stay open
                        // after a failure.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listView.stopRefresh();
                        loadingDialog.dismiss();
                        emptyHintText.setVisibility(View.VISIBLE);
                        emptyHintText.setText("暂无物流信息");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Refresh passes false as the refresh flag, unlike the first load from initData, which
        // passes true.
        isLoadingMore = true;
        requestLogistics(false);
    }

    @Override
    public void onLoadMore() {

    }

}
