/*
 * Shows one navigation tab as a horizontal channel strip and a divider, added as list headers,
 * above a paged XListView of posts. onCreate registers on the EventBus and reads the tab's
 * NavigationType from the "page_type_data" argument; onDestroy unregisters. navType.type decides
 * which API fills the channel strip in loadHeaderByType. Posts come from
 * getFilteredKindSquarePosts, twelve per page, and go to RecommendPostsSubscriber, which reads
 * page and isRefresh. Network events add or remove an error header, and skin events schedule a
 * delayed redraw of the posts.
 */
package com.eltevio.xiaonei.home;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.event.NetWorkEvent;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.dgc.main.recommend.ChannelRecyclerAdapter;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.dgc.util.SpaceItemDecoration;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.xiaonei.common.ScreenUtils;
import com.waychel.tools.widget.listview.XListView;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RecommendChildFragment extends BaseFragment2 implements XListView.OnRefreshListener {


    LinearLayout netErrorView;
    /**
     * Inflated once in initView and reused, so adding and removing the error header always targets
     * the same instance.
     */
    View headerErrorView;
    XListView listView;

    BaseListAdapter<PostsSimpleInfo, ActFlag> postsAdapter;
    ChannelRecyclerAdapter channelAdapter;

    /**
     * Zero-based page for post requests; requestPosts turns it into the offset page * 12.
     */
    int page;
    /**
     * True means the next posts result replaces the list instead of being appended.
     */
    boolean isRefresh = true;


    AppNavigationApi.NavigationType navType;
    String channelUrl;
    private int itemWidth;
    boolean needsReload = true;

    @Override
    public int getLayoutId() {
        return R.layout.recommend_child_fragment;
    }

    /**
     * The bundle must hold a Parcelable NavigationType under "page_type_data"; onCreate reads it,
     * and a missing argument bundle there throws a NullPointerException.
     */
    public static RecommendChildFragment newInstance(Bundle bundle) {
        RecommendChildFragment fragment = new RecommendChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events keep arriving while
        // the view is destroyed and recreated.
        EventBus.getDefault().register(this);
        navType = getArguments().getParcelable("page_type_data");
    }

    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.x_list_view);
        headerErrorView = LayoutInflater.from(getContext()).inflate(R.layout.error_text, null);
        netErrorView = (LinearLayout) headerErrorView.findViewById(R.id.net_error);
        // Screen width divided by 2.5 and truncated: a 1080-pixel screen gives 432.
        itemWidth = (int) (ScreenUtils.getScreenWidth(getActivity()) / 2.5);
        netErrorView.setOnClickListener(new WifiSettingsClickListener(this));

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_channel_item, null);
        View headerDivider = LayoutInflater.from(getContext()).inflate(R.layout.recommend_channel_divider, null);

        TextView titleView = (TextView) headerView.findViewById(R.id.tv_title);
        titleView.setText("推荐频道");
        TextView allView = (TextView) headerView.findViewById(R.id.tv_all);
        allView.setOnClickListener(new ChannelListClickListener(this));

        RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Gap between channel cards is 15 dp converted to pixels for the current density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(MainApplication.getInstance(), 15.0F)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        channelAdapter = new ChannelRecyclerAdapter();
        recyclerView.setAdapter(channelAdapter);

        postsAdapter = new RecommendPostsAdapter(getActivity());
        listView.setAdapter(postsAdapter);
        listView.addHeaderView(headerView);
        listView.addHeaderView(headerDivider);

        // The header request starts during initView, before initData builds channelUrl and
        // requests the first posts.
        loadHeaderByType();

        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);
    }


    @Override
    public void initData() {
        // Each tab gets its own value because the tab's n_name is appended after the resource
        // string and the SUdid.
        channelUrl = getString(R.string.huashuo_main_tj_post_url) + PrefsHelper.getInstance().getSUdid() + navType.n_name;
        loadPosts(true);
    }


    @Override
    public ListView getListView() {
        return listView;
    }

    private void loadPosts(boolean force) {
        Observable<PostsCollectionApi> posts = this.requestPosts(force);
        // Binding until DESTROY_VIEW drops responses that arrive after the view is gone.
        posts.compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).compose(SchedulerTransformers.ioMainDelayError()).subscribe(new RecommendPostsSubscriber(this));
    }

    private Observable<PostsCollectionApi> requestPosts(boolean force) {
        // Offset page * 12 with size 12, so page 2 requests items 24 to 35.
        return ApiClient.getForumApi().getFilteredKindSquarePosts(PrefsHelper.getInstance().getAppKind(), true, "yes", "yes", "navigation",
                navType.type, navType.vip, navType.n_value, page * 12, 12);
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        // Load-more is off while posts and the header strip reload together.
        listView.setPullLoadEnable(false);
        loadPosts(true);
        loadHeaderByType();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and isRefresh false makes the subscriber append.
        page++;
        isRefresh = false;
        loadPosts(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called in Android UI's main thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetWorkEvent event) {
        // A null or "No" network status counts as offline. With the two channel headers the count
        // is 2, so the error view is added and the count becomes 3. A repeated offline event then
        // sees 3 and adds nothing. Counts of 0 or 1 also add it.
        if (PrefsHelper.getInstance().getNetStatus() == null || PrefsHelper.getInstance().getNetStatus().equals("No")) {
            listView.setPullLoadEnable(false);
            if (listView.getHeaderViewsCount() == 2) {
                listView.addHeaderView(headerErrorView);
            } else if (listView.getHeaderViewsCount() <= 1) {
                listView.addHeaderView(headerErrorView);
            }
        } else {
            listView.setPullLoadEnable(true);
            // headerErrorView is only null before initView. Removing a header the list does not
            // hold leaves the list unchanged.
            if (headerErrorView != null) {
                listView.removeHeaderView(headerErrorView);
            }
        }
    }

    /**
     * Called in Android UI's main thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SkinEvent event) {
        reloadSkin();
    }

    public void reloadSkin() {
        if (postsAdapter != null) {
            // delay 0.4s
            AndroidSchedulers.mainThread().createWorker().schedule(new NotifyDataSetChangedAction(this), 400L, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * The type 4 header pairs this factory with requestKindChannels; both are overridable, so a
     * subclass can swap the source or the handler.
     */
    public ApiSubscriber<ChannelDetail> newChannelDetailSubscriber() {
        return new RecommendChannelSubscriber(this);
    }

    protected Observable<ChannelDetail> requestKindChannels(String n_value, int page, int size) {
        // Offset is page * size: page 0 with size 15 returns the first 15 channels.
        return ApiClient.getMainApi().getChannelDetail(page * size, size, "kind", n_value, "yes");
    }

    private void loadHeaderByType() {
        // Types 2 to 6 each load from a different API into a different subscriber; any other type
        // sends no request and leaves the channel strip empty.
        switch (navType.type) {
            case 2:
                ApiClient.getMainApi().getFollowKindList(PrefsHelper.getInstance().getSUdid())
                        .compose(SchedulerTransformers.ioMainDelayError()).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new SectionNewsSubscriber(this));
                break;
            case 3:
                // VIP kinds start at offset 0 and are limited to 12 items.
                ApiClient.getForumApi().getVipKindList(PrefsHelper.getInstance().getAppKind(), 0, 12)
                        .compose(SchedulerTransformers.ioMainDelayError()).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new SectionNewsListSubscriber(this));
                break;
            case 4:
                requestKindChannels(navType.n_value, 0, 15).compose(SchedulerTransformers.ioMainDelayError()).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe(newChannelDetailSubscriber());
                break;
            case 5:
                ApiClient.getMainApi().getPinDaoClassDetail(0, 15, "class_kinds", navType.n_value, "yes")
                        .compose(SchedulerTransformers.ioMainDelayError()).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new ChannelDetailSubscriber(this));
                break;
            case 6:
                loadFeatured();
                break;
            default:
                break;
        }
    }

    private void loadFeatured() {
        // Unlike the other header requests, this one uses bindToLifecycle rather than binding
        // until DESTROY_VIEW.
        ApiClient.getMainApi().getInterestKinds(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError()).compose(bindToLifecycle())
                .subscribe(new SectionNewsSilentSubscriber(this));
    }
}
