/*
 * Shows a paged list of followed posts. initView sets up the XListView with a
 * RecommendPostsAdapter, and initData shows a loading dialog and requests
 * getFollowPostList(offset, pageSize). The request runs through the scheduler transformer and
 * bindToLifecycle, so it is tied to this fragment's lifecycle. ConcernListSubscriber then fills
 * the adapter and advances offset. Pull-to-refresh resets offset so the results replace the list,
 * and load-more keeps offset so the results are appended.
 */
package com.eltevio.xiaonei.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

public class ConcernListFragment extends BaseFragment2 implements XListView.OnRefreshListener {

    XListView listView;
    RecommendPostsAdapter adapter;
    LoadingDialog loadingDialog;
    /**
     * Count of posts already loaded, sent as the request offset; ConcernListSubscriber adds each
     * page's size to it. Zero means the next result replaces the list.
     */
    int offset;
    private int pageSize = 15;
    LinearLayout emptyView;

    public static ConcernListFragment newInstance() {
        return new ConcernListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_concern_list;
    }

    @Override
    public void initView(View view) {
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty);
        listView = (XListView) view.findViewById(R.id.x_list_view);
        adapter = new RecommendPostsAdapter(getActivity(), 99);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        // Load-more starts off; ConcernListSubscriber turns it on once a non-empty page arrives.
        listView.setPullLoadEnable(false);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resetting on every visibility change makes the next load replace the list rather than
        // append to it.
        offset = 0;
    }

    @Override
    public void initData() {
        // The dialog is created once and reused for later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoading("正在加载中...");
        ApiClient.getMainApi().getFollowPostList(offset, pageSize)
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new ConcernListSubscriber(this));
    }

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public void onRefresh() {
        offset = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        // offset is left as is, so the next page is appended; e.g. after 15 posts the request asks
        // from offset 15.
        initData();
    }

}
