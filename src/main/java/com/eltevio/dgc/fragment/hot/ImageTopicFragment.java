/*
 * Shows image posts in a waterfall list with pull to refresh and load more, fetching pages from
 * the main API and receiving results through the TopicList callbacks of TopicPostsSubscriber. The
 * zero-based page is shared by loading and the callbacks: refresh resets it, load more increments
 * it and an error rolls it back. Load more stays off until a response re-enables it in
 * stopLoading.
 */
package com.eltevio.dgc.fragment.hot;

import android.view.View;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.WaterfallAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.XMultiListView;

import selnotia.gamecommunity.R;

import java.util.List;

/**
 * 广场“图片话题”：带图片的新帖，瀑布流展示
 */
public class ImageTopicFragment extends BaseFragment2 implements XMultiListView.OnRefreshListener, TopicPostsSubscriber.TopicList {

    XMultiListView listView;
    WaterfallAdapter adapter;
    /**
     * Zero-based page index; the request offset is page times 20.
     */
    int page;

    @Override
    public int getLayoutId() {
        return R.layout.water_fall_flow_layout;
    }

    @Override
    public void initView(View view) {
        listView = (XMultiListView) view.findViewById(R.id.x_multi_list_view);
        listView.setPullRefreshEnable(true);
        // Load more is turned on only after a response arrives, so the second page is never
        // requested before the first.
        listView.setPullLoadEnable(false);
        adapter = new WaterfallAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        loadPosts();
    }

    private void loadPosts() {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // Asks for 20 items from offset page*20, so page 2 starts at item 40; it is bound to
        // DESTROY_VIEW, so results stop after the view is destroyed.
        ApiClient.getMainApi().getNewPostsImgs(prefs.getAppKind(), 30, "", prefs.getLongitude(), prefs.getLatitude(),
                page * 20, 20, "yes", true, "yes", prefs.getAddress())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe(new TopicPostsSubscriber(this));
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Turned off again during a refresh until the response calls stopLoading.
        listView.setPullLoadEnable(false);
        loadPosts();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadPosts();
    }

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public void showPosts(List<PostsSimpleInfo> posts, List<ActFlag> flags, boolean firstPage) {
        if (firstPage) {
            // The first page replaces the adapter data; later pages are appended.
            adapter.setData(posts, flags);
        } else {
            adapter.addData(posts, flags);
        }
    }

    @Override
    public boolean isFirstPage() {
        return page == 0;
    }

    @Override
    public void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(true);
    }

    @Override
    public void showNoMore() {
        listView.showNoMoreData();
    }

    @Override
    public void showError(String msg) {
        // Undoes the increment from onLoadMore, so the next load asks for the same page; page 0
        // stays 0.
        if (page > 0) {
            page--;
        }
        listView.setDataError(msg);
    }
}
