/*
 * Shows a paged list of hot posts in an XListView. loadPosts joins a cache read keyed by
 * channelTitle with a network request for page pageIndex, at 20 posts per page. It writes the
 * result back through writeCache, ties the stream to the fragment lifecycle, and hands results to
 * PostsCollectionSubscriber. That subscriber reads isFirstPage to choose between replacing and
 * appending the list. Pull-to-refresh resets to page 0, and load-more advances pageIndex.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.activity.basic.BaseFragment3;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.channel.main.ChannelPostsAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import rx.Observable;

public class PostsCollectionFragment extends BaseFragment3 implements XListView.OnRefreshListener {

    XListView listView;
    BaseListAdapter<PostsSimpleInfo, ActFlag> adapter;
    String channelTitle;
    /**
     * Zero-based page for the network request; the offset is pageIndex * 20.
     */
    int pageIndex;
    /**
     * True means the next result replaces the list; it is also the flag given to writeCache.
     */
    boolean isFirstPage = true;

    @Override
    public int getLayoutId() {
        return R.layout.posts_collection;
    }

    @Override
    public void initData() {
        loadPosts(true);
    }

    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.posts_collection_lv);

        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));   //设置list view 加载文字
        adapter = new ChannelPostsAdapter(getActivity(), 66);
        listView.setAdapter(adapter);

        // Cache key: a fixed resource string followed by the device's SUdid.
        channelTitle = getString(R.string.hot_posts2) + PrefsHelper.getInstance().getSUdid();
        loadPosts(true);

        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new PostItemClickListener(this));
    }

    private void loadPosts(boolean force) {
        // concat subscribes to the network call only after the cache observable completes, so any
        // cached result reaches the subscriber first. Page 3 requests offset 60 with size 20.
        Observable.concat(ApiTransformer.readCache(force, channelTitle, PostsCollectionApi.class),
                ApiClient.getMainApi().getHotPosts2(PrefsHelper.getInstance().getAppKind(),
                        30, "", pageIndex * 20, 20, "yes", true, "yes"))
                .compose(ApiTransformer.writeCache(isFirstPage, channelTitle))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new PostsCollectionSubscriber(this));
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        isFirstPage = true;
        // Load-more stays off during a refresh; PostsCollectionSubscriber switches it back on when
        // the result or error arrives.
        listView.setPullLoadEnable(false);
        loadPosts(false);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so page 1 asks for offset 20. isFirstPage false
        // makes the subscriber append.
        pageIndex++;
        isFirstPage = false;
        loadPosts(false);
    }
}
