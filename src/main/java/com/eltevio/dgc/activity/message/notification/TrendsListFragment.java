/*
 * Shows a praise or reply notification list, chosen by the url passed to newInstance. initData
 * rejects an empty url with a toast; otherwise it builds the cache key and loads with the dialog.
 * loadData concatenates the cached page with a live request and passes isRefresh to the cache
 * writer. The load stops when the fragment is destroyed and hands results on the main thread to
 * TrendsSubscriber, while TrendsLoadingAction handles the dialog.
 */
package com.eltevio.dgc.activity.message.notification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.FragmentEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.adapter.TrendsAdapter;
import com.eltevio.dgc.entity.TrendsInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import selnotia.gamecommunity.R;

import rx.Observable;

public class TrendsListFragment extends SectionListFragment  {
    LoadingDialog loadingDialog;
    TrendsAdapter adapter;
    private String fullUrl;

    @Override
    public void initView(View view) {
        super.initView(view);
        loadingDialog = new LoadingDialog(getActivity());
        adapter = new TrendsAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            requestUrl = getArguments().getString("url");
            // A null or empty url shows a failed-to-get-data toast, leaves fullUrl unset and loads
            // nothing.
            if (TextUtils.isEmpty(requestUrl)) {
                showToast("获取数据失败");
            } else {
                fullUrl = requestUrl + PrefsHelper.getInstance().getSUdid();
                loadData(true);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadData(boolean showLoading) {
        // Cached data first, then the network request
        Observable.concat(
                ApiTransformer.readCache(showLoading, fullUrl, TrendsInfo.class),
                createRequest(requestUrl))
                .compose(ApiTransformer.writeCache(isRefresh, fullUrl))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new TrendsLoadingAction(this, showLoading))
                .subscribe(new TrendsSubscriber(this));
    }


    private Observable<TrendsInfo> createRequest(String url) {
        // The url is compared with the praise-aware url resource, and any other non-empty url
        // requests reply notifications.
        if (url.equals(getString(R.string.xn_user_praise_aware_url))) {
            // Paging matches the system list, so pageIndex 3 gives offset 30 with a limit of 10.
            return ApiClient.getMainApi().getUserPraiseAware(PrefsHelper.getInstance().getSUdid(), pageIndex * 10, 10);
        } else {
            return ApiClient.getMainApi().getUserReplyAware(PrefsHelper.getInstance().getSUdid(), pageIndex * 10, 10);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public static TrendsListFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        TrendsListFragment fragment = new TrendsListFragment();
        // The fragment is marked visible before it is attached.
        fragment.setUserVisibleHint(true);
        fragment.setArguments(bundle);
        return fragment;
    }


}
