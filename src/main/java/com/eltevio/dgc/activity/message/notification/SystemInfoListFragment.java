/*
 * Shows the system message list for the url passed to newInstance, and initData starts the first
 * load with the loading dialog. Each load concatenates a cached copy, keyed by the url plus the
 * device id, with a live page request. It passes isRefresh to the cache writer, stops when the
 * fragment is destroyed, and delivers on the main thread to SystemInfoSubscriber.
 * SystemLoadingAction shows the dialog when the load is subscribed.
 */
package com.eltevio.dgc.activity.message.notification;

import android.os.Bundle;
import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.FragmentEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.activity.message.adapter.SystemInfoAdapter;
import com.eltevio.dgc.entity.SystemInfoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import rx.Observable;

/**
 * 系统消息
 */
public class SystemInfoListFragment extends SectionListFragment {
    LoadingDialog loadingDialog;
    SystemInfoAdapter adapter;
    private String fullUrl;


    @Override
    public void initView(View view) {
        super.initView(view);
        loadingDialog = new LoadingDialog(getActivity());
        adapter = new SystemInfoAdapter(getActivity());
        listView.setAdapter(adapter);
    }


    @Override
    public void initData() {
        // Without arguments no url is set and nothing is loaded.
        if (getArguments() != null) {
            requestUrl = getArguments().getString("url");
            // The cache key appends getSUdid() to the url, so each id gets its own cache entry.
            fullUrl = requestUrl + PrefsHelper.getInstance().getSUdid();
            loadData(true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadData(boolean showLoading) {
        // Cached data first, then the network request
        Observable.concat(
                ApiTransformer.readCache(showLoading, fullUrl, SystemInfoApi.class),
                createRequest(requestUrl))
                .compose(ApiTransformer.writeCache(isRefresh, fullUrl))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new SystemLoadingAction(this, showLoading))
                .subscribe(new SystemInfoSubscriber(this));
    }

    private Observable<SystemInfoApi> createRequest(String url) {
        // The offset is pageIndex * 10 and the page size is 10, so pageIndex 2 asks for items 20
        // to 29.
        return ApiClient.getMainApi().getSysInfoList(PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(), pageIndex * 10, 10);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public static SystemInfoListFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        SystemInfoListFragment fragment = new SystemInfoListFragment();
        fragment.setUserVisibleHint(true);
        fragment.setArguments(bundle);
        return fragment;
    }


}
