/*
 * Shows a channel's posts under a section header, choosing the adapter and the default post
 * category from the exact subclass. Pages of 20 posts load through a stream that reads the cache
 * and then the network. setListView must come before initView, and setChannel before initData,
 * which binds the header and loads the first page. The list's refresh and load-more callbacks
 * reset or advance page and reload with the current titleRes. An edited channel returned under
 * request code 1 updates the header.
 */
package com.eltevio.xiaonei.home;

import android.app.Activity;
import android.content.Intent;
import androidx.annotation.StringRes;
import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.EditChannelActivity;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.HotPostsAdapter;
import com.eltevio.dgc.adapter.WaterfallAdapter;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.dgc.channel.date.DateFragment;
import com.eltevio.dgc.channel.fm.FmFragment;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.adapter.PostsAdapter2;
import com.eltevio.xiaonei.adapter.PostsPayAdapter;
import com.eltevio.xiaonei.widget.PostsListView;
import com.eltevio.xiaonei.widget.SectionMainHeadLayout;
import com.eltevio.xiaonei.widget.WaterfallFragment;
import com.waychel.tools.adapter.GridAdapter;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import rx.Observable;

/**
 * 分区的基类
 * 模块列表展示 fragment
 */
@Deprecated
public abstract class BaseSectionFragment extends BaseFragment2 implements PostsListView.OnLoadListener {

    private Channel channel;
    private SectionMainHeadLayout headLayout;
    private SectionMainApi sectionMainApi;
    /**
     * String resource id of the current post category; it picks the endpoint in createRequest and
     * begins the cache key in loadPosts.
     */
    @StringRes
    int titleRes;
    String cacheKey;
    BaseListAdapter adapter;
    /**
     * Zero-based page index; each request asks for 20 posts starting at page * 20.
     */
    int page;
    PostsListView listView;

    public void setListView(PostsListView import_listView){
        this.listView=import_listView;
    }
    /**
     * 初始化频道信息
     */
    public void setChannel(Channel channel, SectionMainApi sectionMainApi) {
        // Calls channel.getId() for the log, so a null channel throws here rather than being
        // stored.
        Logger.info("info----:"+channel.getId());
        this.channel = channel;
        this.sectionMainApi = sectionMainApi;
    }

    @Override
    public void initView(View rootView) {
        headLayout = new SectionMainHeadLayout(rootView.getContext());
        // Checked before any list call, because the list view is not created here and must already
        // have been supplied.
        if(listView==null){
            throw new RuntimeException("Please called setListView() first !");
        }
        listView.addHeaderView(headLayout);
        // Exact class comparison, so a further subclass of any of these classes falls through to
        // the final branch with PostsAdapter2.
        if (getClass() == WaterfallFragment.class) {
            titleRes = R.string.new_img_bbs_posts;
            adapter = new WaterfallAdapter(rootView.getContext());
            listView.setAdapter(adapter);
        }else if (getClass() == SectionListFragment.class) {
            titleRes = R.string.new_bbs_posts2;
            adapter = new HotPostsAdapter(rootView.getContext());
            listView.setAdapter(adapter);
        }else if (getClass() == SearchListFragment.class) {
            titleRes = R.string.new_bbs_posts;
            adapter = new PostsPayAdapter(rootView.getContext());
            listView.setAdapter(adapter);
        }else if (getClass() == FmFragment.class) {
            titleRes = R.string.new_bbs_posts;
            adapter = new RecommendPostsAdapter(rootView.getContext());
            // Only this branch wraps the posts adapter in a three-column grid; the adapter field
            // still holds the inner adapter.
            GridAdapter gridAdapter= new GridAdapter(rootView.getContext(), adapter,3,0);
            listView.setAdapter(gridAdapter);
        }else if (getClass() == DateFragment.class) {
            titleRes = R.string.about_bbs_posts;
            adapter = new RecommendPostsAdapter(rootView.getContext());
            listView.setAdapter(adapter);
        }else {
            titleRes = R.string.new_bbs_posts;
            adapter = new PostsAdapter2(rootView.getContext());
            listView.setAdapter(adapter);
        }
        listView.setOnLoadListener(this);
        listView.showHint(getResources().getString(R.string.oc_x_list_view_loading));
    }

    @Override
    public void initData() {
        // With no channel id nothing is bound or loaded, and the list keeps the loading hint set
        // in initView.
        if (channel != null && sectionMainApi != null && channel.getId() != null) {
            headLayout.bindChannel(channel);
            headLayout.bindSection(channel, sectionMainApi);
            loadPosts(titleRes, true, true);
        }
    }

    private Observable<PostsCollectionApi> createRequest(@StringRes int res) {
        Observable<PostsCollectionApi> observable;
        // An empty stream, so the concatenated load ends after any cached value.
        if (channel == null || channel.getId() == null) {
            observable = Observable.empty();
        } else {
            // Stored before the switch, so later refresh and load-more calls reuse this category.
            titleRes = res;
            observable = null;
            switch (res) {
                case R.string.new_bbs_posts2:
                    // Offset then limit: page 2 asks for posts 40 through 59.
                    observable = ApiClient.getMainApi().getNewBbsPosts2(channel.getId(), page * 20, 20, "yes", true, "yes");
                    break;
                case R.string.new_img_bbs_posts:
                    observable = ApiClient.getMainApi().getNewBbsPostsImg(channel.getId(), page * 20, 20, "yes", true, "yes");
                    break;
                case R.string.hot_img_bbs_posts:
                    observable = ApiClient.getMainApi().getHotBbsPostsImg(channel.getId(), page * 20, 20, "yes", true, "yes");
                    break;
                case R.string.hot_bbs_posts2:
                    observable = ApiClient.getMainApi().getHotBbsPosts(channel.getId(), page * 20, 20, "yes", true, "yes");
                    break;
                case R.string.about_bbs_posts:
                    // This endpoint takes only the channel id, offset and limit.
                    observable = ApiClient.getMainApi().getAroundBbsPosts(channel.getId(), page * 20, 20);
                    break;
                case R.string.new_bbs_posts:
                    observable = ApiClient.getMainApi().getNewBbsPosts(channel.getId(), page * 20, 20, "yes", true, "yes");
                    break;
                default:
                    break;

            }
        }
        return observable;
    }

    public void loadPosts(@StringRes int res, boolean refresh, boolean updateHead) {
        // Returns early when detached, since getString needs the fragment attached, or before
        // setChannel has run.
        if (getActivity() == null || channel == null) {
            return;
        }
        // Joins the category title, the getSUdid value and the channel id, so each category and
        // channel pair has its own cache entry.
        cacheKey = getString(res) + PrefsHelper.getInstance().getSUdid() + channel.getId();
        // concat subscribes to the network request only after the cache read completes, so any
        // cached value is emitted first; refresh is passed on to readCache.
        Observable<PostsCollectionApi> obs = Observable.concat(ApiTransformer.readCache(refresh, cacheKey, PostsCollectionApi.class), createRequest(res));
        // updateHead goes both to writeCache and to the subscriber. The chain ends with the
        // fragment's destroy event, runs through the io/main scheduler transformer, and shows the
        // loading hint on subscribe.
        obs.compose(ApiTransformer.writeCache(updateHead, cacheKey))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .doOnSubscribe(new ShowLoadingAction(this)).subscribe(new SectionPostsSubscriber(this, updateHead));
    }

    @Override
    public void onRefresh() {
        // Pull refresh restarts at the first page and rebinds the header's section data before
        // reloading with refresh false and updateHead true.
        page = 0;
        headLayout.bindSection(channel, sectionMainApi);
        loadPosts(titleRes, false, true);
    }

    @Override
    public void onLoadMore() {
        // Advances one page and loads with updateHead false.
        page++;
        loadPosts(titleRes, false, false);
    }

    public void updateChannel(Channel mChannel) {
        Logger.info("info----:"+mChannel.getId());
        this.channel = mChannel;
        // headLayout exists only after initView; before that the new channel is only stored, and
        // initData binds it later.
        if (headLayout != null) {
            headLayout.refreshChannel(channel);
            headLayout.bindChannel(channel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the edited Channel as a parcelable extra keyed by
        // EditChannelActivity's class name.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Channel mChannel = data.getParcelableExtra(EditChannelActivity.class.getName());
            //更新频道信息
            if (mChannel != null) {
                updateChannel(mChannel);
            }
        }
    }
}
