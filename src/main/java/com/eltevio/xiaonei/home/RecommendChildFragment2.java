/*
 * Shows one navigation tab of recommended content. It is either a pull-to-refresh list of posts
 * with a horizontal channel strip as its header, or, when stored preferences select it, a separate
 * page holding only a channel strip. Posts come from a cache read followed by a paged network
 * request, both delivered to PostsSubscriber. The channel strip is filled by one of four
 * subscribers, picked by navigationType.type. EventBus events for network, login, post refresh and
 * skin changes reset paging, reload or redraw. initView and initData both depend on navigationType
 * having been read from the arguments in onCreate.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.NetWorkEvent;
import com.eltevio.dgc.entity.event.PostsRefreshEvent;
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

public class RecommendChildFragment2 extends BaseFragment2 implements XListView.OnRefreshListener {

    /**
     * Passed to writeCache on every request; refresh and reload paths set it to true, and
     * load-more sets it to false.
     */
    boolean isRefresh = true;
    /**
     * Passed to readCache on every request; this class never changes it.
     */
    boolean isFirstLoad = true;
    XListView listView;

    View errorView;
    LinearLayout netErrorLayout;

    BaseListAdapter<PostsSimpleInfo, ActFlag> postsAdapter;

    private View loadingView;

    /**
     * Built in initData from the posts endpoint, the user id and the tab name, and passed to both
     * readCache and writeCache.
     */
    String url;
    AppNavigationApi.NavigationType navigationType;
    private View channelHeaderView;
    private View dividerView;
    ChannelRecyclerAdapter channelAdapter;
    private int headerHeight;
    View rootView;

    /**
     * Cleared only when initVipViews shows the alternate page.
     */
    boolean isVip = true;
    ChannelRecyclerAdapter vipChannelAdapter;
    View vipPageView;
    View emptyVipView;
    /**
     * Zero-based page number; page n requests offset n * 12.
     */
    int pageIndex;

    @Override
    public int getLayoutId() {
        return R.layout.recommend_vip_child_fragment;
    }

    public static RecommendChildFragment2 newInstance(Bundle bundle) {
        RecommendChildFragment2 fragment = new RecommendChildFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Precondition: the fragment is created through newInstance with a bundle holding
        // "page_type_data". Without arguments, getArguments() returns null and this line throws.
        navigationType = getArguments().getParcelable("page_type_data");
    }

    @Override
    public void initView(View view) {
        rootView = view;
        listView = (XListView) view.findViewById(R.id.x_list_view);
        loadingView = view.findViewById(R.id.loading_data);
        // initVipViews runs first. When it builds the alternate page, the header list is never set
        // up, so postsAdapter, channelAdapter and errorView stay null.
        if (!initVipViews(view))
            initHeaderViews();
    }

    private void initHeaderViews() {
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.error_text, null);
        netErrorLayout = (LinearLayout) errorView.findViewById(R.id.net_error);
        // For example, a 1080 px wide screen gives 1080 / 2.5 = 432 px, truncated by the int cast.
        headerHeight = (int) (ScreenUtils.getScreenWidth(getActivity()) / 2.5);

        netErrorLayout.setOnClickListener(new NetErrorClickListener2(this));

        channelHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_channel_item, null);
        dividerView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_channel_divider, null);

        ((TextView) channelHeaderView.findViewById(R.id.tv_title)).setText("\u63a8\u8350\u9891\u9053");
        ((TextView) channelHeaderView.findViewById(R.id.tv_all)).setOnClickListener(new ChannelListClickListener2(this));
        RecyclerView recyclerView = (RecyclerView) channelHeaderView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(MainApplication.getAppContext(), 15.0F)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        channelAdapter = new ChannelRecyclerAdapter();
        recyclerView.setAdapter(channelAdapter);

        postsAdapter = new RecommendPostsAdapter(getActivity());
        listView.setAdapter(postsAdapter);
        // The channel strip and the divider are the two headers, and the network handler counts
        // header views to decide whether to add the error header.
        listView.addHeaderView(channelHeaderView);
        listView.addHeaderView(dividerView);

        // Channel loading starts here, separately from the posts request made in initData.
        loadChannelsByType();
        listView.setPullRefreshEnable(true);
        listView.setDataError(getString(R.string.oc_x_list_view_loading));
        listView.setXListViewListener(this);
    }

    private boolean initVipViews(View rootView) {
        int appVip = PrefsHelper.getInstance().getAppVip();
        // Any nonzero appVip keeps the normal list layout.
        if (appVip != 0) {
            return false;
        }
        int sPm = PrefsHelper.getInstance().getSPm();
        // sPm values of -2 and 0 also fall back to the normal layout. Any other value hides the
        // list and loading views and inflates the stub.
        if (sPm != -2 && sPm != 0) {
            isVip = false;
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            ((ViewStub) rootView.findViewById(R.id.view_stub_not_vip)).inflate();
            vipPageView = rootView.findViewById(R.id.rl_vip_page);
            ((TextView) rootView.findViewById(R.id.tv_title)).setText("\u63a8\u8350\u9891\u9053");
            ((TextView) rootView.findViewById(R.id.tv_all)).setOnClickListener(new VipChannelListClickListener(this));
            ((TextView) rootView.findViewById(R.id.tv_open_vip)).setOnClickListener(new VipPageClickListener(this));
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Spacing here is a raw 30 px, while the header strip converts 15 dp to pixels.
            recyclerView.addItemDecoration(new SpaceItemDecoration(30));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            vipChannelAdapter = new ChannelRecyclerAdapter();
            recyclerView.setAdapter(vipChannelAdapter);
            loadChannelsByType();
            // Returning true makes initView skip initHeaderViews, so only vipChannelAdapter exists
            // on this path.
            return true;
        }
        return false;
    }

    /**
     * When no user name is stored, the caller's intent is retargeted to LoginActivity and started
     * with its extras kept. A true result means the login screen was opened instead.
     */
    public boolean navigateToLoginIfNeeded(Intent intent) {
        String udid = PrefsHelper.getInstance().getUdidUserName();
        if (udid == null || udid.length() <= 0) {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        // navigationType.n_name goes last, so two tabs for the same user get different urls.
        url = getString(R.string.huashuo_main_tj_post_url) + PrefsHelper.getInstance().getSUdid() + navigationType.n_name;
        requestData(true);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    private void requestData(final boolean showLoading) {
        // concat subscribes to the network request only after the cache observable completes, so
        // cached posts reach PostsSubscriber before fresh ones.
        Observable.concat(ApiTransformer.readCache(isFirstLoad, url, PostsCollectionApi.class),
                buildPostsObservable(showLoading))
                .compose(ApiTransformer.writeCache(isRefresh, url))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new PostsSubscriber(RecommendChildFragment2.this));
    }

    private Observable<PostsCollectionApi> buildPostsObservable(boolean showLoading) {
        // The offset is pageIndex * 12 with a fixed page size of 12; for example, pageIndex 2 asks
        // for items 24 to 35.
        return ApiClient.getForumApi().getFilteredKindSquarePosts(PrefsHelper.getInstance().getAppKind(), true, "yes", "yes",
                "navigation", navigationType.type, navigationType.vip, navigationType.n_value, pageIndex * 12, 12);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        isRefresh = true;
        // Load-more is turned off for the refresh; in this class, only the network-available
        // branch turns it back on.
        listView.setPullLoadEnable(false);
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        // pageIndex advances before the request, so the offset already points at the next page.
        // isRefresh false is what writeCache receives for appended pages.
        pageIndex++;
        isRefresh = false;
        requestData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the fragment stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理网络变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetWorkEvent event) {
        // A missing status counts as offline, the same as "No".
        if (PrefsHelper.getInstance().getNetStatus() == null || PrefsHelper.getInstance().getNetStatus().equals("No")) {
            listView.setPullLoadEnable(false);
            // The error header is added when the list has exactly two headers (the channel strip
            // and divider) or at most one. At three or more, nothing is added, which keeps a
            // second error header off the list.
            if (listView.getHeaderViewsCount() == 2) {
                listView.addHeaderView(errorView);
            } else if (listView.getHeaderViewsCount() <= 1) {
                listView.addHeaderView(errorView);
            }
        } else {
            listView.setPullLoadEnable(true);
            // errorView is null on the alternate VIP page, where no header list exists.
            if (errorView != null) {
                listView.removeHeaderView(errorView);
            }
        }
    }

    /**
     * 登陆状态发生改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent event) {
        // Resets to page 0 and reloads only while the fragment is attached.
        if (isAdded() && !isDetached()) {
            pageIndex = 0;
            isRefresh = true;
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostsRefreshEvent event) {
        // Only refresh events tagged with HotPostsFragment's class name are handled. The handler
        // then delegates to the login handler, which repeats the page reset and reloads.
        if (event != null && event.action.equals(HotPostsFragment.class.getName())) {
            pageIndex = 0;
            onEventMainThread(new LoginStatusEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SkinEvent event) {
        refreshAdapterDelayed();
    }

    public void refreshAdapterDelayed() {
        // postsAdapter is null on the VIP page path, so skin changes do nothing there. Otherwise,
        // AdapterRefreshAction runs on the main thread after 400 ms.
        if (postsAdapter != null) {
            AndroidSchedulers.mainThread().createWorker().schedule(new AdapterRefreshAction(this), 400L, TimeUnit.MILLISECONDS);
        }
    }


    public ApiSubscriber<ChannelDetail> newChannelSubscriber() {
        return new RecommendChannelSubscriber2(this);
    }

    protected Observable<ChannelDetail> buildChannelObservable(String queryValue, int pageIndex, int pageSize) {
        // The offset is pageIndex * pageSize; loadChannelsByType passes 0 and 15, so this asks for
        // the first 15 channels of the kind named by queryValue.
        return ApiClient.getMainApi().getChannelDetail(pageIndex * pageSize, pageSize, "kind", queryValue, "yes");
    }

    /**
     * 加载频道信息
     * 根据频道类型的不同,采用不同的接口请求数据
     */
    private void loadChannelsByType() {
        // Each type value picks its own endpoint and subscriber. Values other than 2, 3, 4 and 5
        // load no channels, and the strip stays empty.
        switch (navigationType.type) {
            case 2:
                ApiClient.getMainApi().getFollowKindList(PrefsHelper.getInstance().getSUdid())
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new SectionNewsSubscriber2(this));
                break;
            case 4:
                buildChannelObservable(navigationType.n_value, 0, 15).compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(newChannelSubscriber());
                break;
            case 5:
                ApiClient.getMainApi().getPinDaoClassDetail(0, 15, "class_kinds", navigationType.n_value, "yes")
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new KindChannelSubscriber(RecommendChildFragment2.this));
                break;
            case 3:
                // Unlike cases 4 and 5, which ask for 15 channels, the VIP kind list asks for 12,
                // keyed by the app kind rather than n_value.
                ApiClient.getForumApi().getVipKindList(PrefsHelper.getInstance().getAppKind(), 0, 12)
                        .compose(SchedulerTransformers.ioMainDelayError())
                        .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(new VipSectionNewsSubscriber(this));
                break;
            default:
                break;
        }
    }
}
