/*
 * Builds the discover screen: a pull-to-refresh post list whose header row holds a banner pager
 * and a grid of tiles that each open another screen. initView wires the views, then loadBanners
 * and loadPosts start requests whose subscribers are handed this fragment. Posts are read first
 * from a cache and then from the network, with the offset taken from page and the cache write
 * steered by isRefresh. The XListView calls onRefresh and onLoadMore, which adjust those two
 * fields before reloading. startBannerTimer schedules a repeating AdTimerTask every three seconds,
 * and the pager itself moves one page each time an AdImageEvent with action isRunning arrives over
 * EventBus. onDestroy unregisters from EventBus and cancels the timer.
 */
package com.eltevio.xiaonei.home;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.cache.ApiTransformer;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.SingularityDetailActivity;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.entity.event.AdImageEvent;
import com.eltevio.dgc.main.recommend.RecommendPostsAdapter;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.activity.CommunityBBSActivity;
import com.eltevio.xiaonei.dynamic.CommunityDynamicActivity;
import com.eltevio.xiaonei.faqs.CommunityFAQsActivity;
import com.eltevio.xiaonei.occoin.DiscoverNewActivity;
import com.eltevio.xiaonei.ocmessage.CommodityActivity;
import com.eltevio.xiaonei.ocmessage.adapter.BannerPagerAdapter;
import com.eltevio.xiaonei.shortvideos.ShortVideosActivity;
import com.waychel.tools.log.Logger;
import com.waychel.tools.widget.listview.XListView;

import selnotia.gamecommunity.R;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 发现新页面
 */
public class DiscoverNewFragment extends BaseFragment2 implements View.OnClickListener, View.OnTouchListener, XListView.OnRefreshListener {

    /**
     * The pull-to-refresh list; its header row holds the banner pager and the tile grid, and it
     * calls back onRefresh and onLoadMore.
     */
    XListView listView;
    ViewPager headerViewPager;
    RelativeLayout headerContentLayout;
    BannerPagerAdapter headerAdapter;
    BaseListAdapter<PostsSimpleInfo, ActFlag> postsAdapter;

    /**
     * Cache key for the post list: a string resource followed by the SUdid preference, so each
     * SUdid value reads and writes its own cached entry.
     */
    private String postsTitle;
    /**
     * Zero-based page index; loadPosts requests ten posts starting at page * 10, so page 2 asks
     * for posts 20 to 29.
     */
    private int page;
    /**
     * Created lazily by startBannerTimer, then cancelled and cleared in onDestroy.
     */
    private Timer bannerTimer;

    private ImageView backButton;
    private ShapeImageView appIconView;
    private ImageView moreButton;
    private ImageView infoButton;
    private LinearLayout dynamicLayout, graphicLayout;
    private LinearLayout shortVideosLayout, envelopesLayout, fmLayout, businessLayout, fileLayout, knowledgeLayout, serviceLayout, channelLayout, commodityLayout;
    private LinearLayout moreLayout;
    /**
     * Passed to the cache writer in loadPosts; true for the first load and for refreshes, false
     * while appending pages from onLoadMore.
     */
    boolean isRefresh = true;
    /**
     * Cleared while a finger is down or moving on the banner pager and set again when it lifts;
     * see onTouch.
     */
    boolean autoScroll = true;


    /**
     * Creates the fragment with no arguments; all setup happens in initView.
     */
    public static DiscoverNewFragment newInstance() {
        DiscoverNewFragment fragment = new DiscoverNewFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_new;
    }

    /**
     * Registers for EventBus first so banner events can arrive, chooses which of the back, more,
     * info and icon views show, builds the list header, then binds the adapter and starts the
     * first post load.
     */
    @Override
    public void initView(View rootView) {
        EventBus.getDefault().register(this);

        listView = (XListView) rootView.findViewById(R.id.lv_discover_new_fragment);
        backButton = (ImageView) rootView.findViewById(R.id.iv_fragment_discover_new_back);
        appIconView = (ShapeImageView) rootView.findViewById(R.id.siv_fragment_discover_new_icon);
        moreButton = (ImageView) rootView.findViewById(R.id.iv_fragment_discover_new_return_more);
        infoButton = (ImageView) rootView.findViewById(R.id.iv_fragment_discover_new_info);
        // One branch shows the back, more and info buttons and hides the app icon; the other shows
        // only the icon, which gets its own click listener.
        if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {
            moreButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
            appIconView.setVisibility(View.GONE);
            backButton.setOnClickListener(new DiscoverBackClickListener(this));
            infoButton.setOnClickListener(new DiscoverInfoClickListener(this));
        } else {
            backButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
            appIconView.setVisibility(View.VISIBLE);
            appIconView.setOnClickListener(new DiscoverIconClickListener(this));
        }
        // Runs in both branches, even when the icon view ends up hidden.
        loadAppIcon();

        // Inflated with no parent because it becomes a list header rather than part of the
        // fragment layout.
        View headView = View.inflate(getContext(), R.layout.discover_new_fragment_head, null);
        headerViewPager = (ViewPager) headView.findViewById(R.id.vp_discover_new_fragment_head);
        headerContentLayout = (RelativeLayout) headView.findViewById(R.id.rl_discover_new_fragment);
        // The banner request is asynchronous, so its results arrive after the rest of initView has
        // finished.
        loadBanners();
        // Lets onTouch toggle the autoScroll flag while the user drags the banner.
        headerViewPager.setOnTouchListener(this);
        dynamicLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_dynamic);
        graphicLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_graphic);
        shortVideosLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_short_videos);
        envelopesLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_red_envelopes);
        fmLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_fm);
        businessLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_business);
        fileLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_file);
        knowledgeLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_knowledge);
        serviceLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_service);
        channelLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_channel);
        commodityLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_commodity);
        moreLayout = (LinearLayout) headView.findViewById(R.id.ll_discover_new_fragment_more);

        // Every tile routes to onClick, which chooses the destination from the view id.
        dynamicLayout.setOnClickListener(this);
        graphicLayout.setOnClickListener(this);
        shortVideosLayout.setOnClickListener(this);
        envelopesLayout.setOnClickListener(this);
        fmLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        fileLayout.setOnClickListener(this);
        knowledgeLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        channelLayout.setOnClickListener(this);
        commodityLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);


        // Added before setAdapter below, the order that older ListView versions require for header
        // views.
        listView.addHeaderView(headView);


        // Built before loadPosts, which uses it as the cache key.
        postsTitle = getString(R.string.new_posts_action2) + PrefsHelper.getInstance().getSUdid();
        /**
         * 推荐文章列表
         */
        postsAdapter = new RecommendPostsAdapter(getActivity(), 66);
        listView.setAdapter(postsAdapter);
        // Passes true here; later loads from onRefresh and onLoadMore pass false.
        loadPosts(true);
        listView.setXListViewListener(this);

        // Row taps go to PostItemClickListener2, which opens the post viewer.
        listView.setOnItemClickListener(new PostItemClickListener2(this));

    }

    /**
     * 加载应用图标
     */
    private void loadAppIcon() {
        // An empty app_icon preference falls back to the bundled launcher drawable; otherwise the
        // stored value is turned into a 200 by 200 cut-image URL carrying the device and app
        // preferences before loading.
        String url = PrefsHelper.getInstance().getStringOrEmpty("app_icon");

        if (TextUtils.isEmpty(url)) {
            appIconView.setImageResource(R.drawable.ic_launcher);
        } else {
            url = ImageUrlBuilder.build(getContext(), R.string.comm_cut_img_url, url, 200, 200, false, PrefsHelper.getInstance().getAppName(),
                    PrefsHelper.getInstance().getOcId(), PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(), PrefsHelper.getInstance()
                            .getSUdid(), PrefsHelper.getInstance().getAppKind(), PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(), PrefsHelper
                            .getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(), PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(getContext(), url, appIconView);
        }
    }

    /**
     * When true, startBannerTimer schedules nothing.
     */
    boolean timerStopped = false;

    /**
     * 开启首页广告栏的定时器
     */
    final void startBannerTimer() {
        Logger.debug("rl_discover_new_fragment.getVisibility()==" + headerContentLayout.getVisibility());
        // Does nothing once timerStopped is true; otherwise reuses or creates the Timer and
        // schedules an AdTimerTask that first runs after 3000 ms and then every 3000 ms.
        if (!timerStopped) {
            if (bannerTimer == null)
                bannerTimer = new Timer();
            bannerTimer.schedule(new AdTimerTask(this), 3 * 1000, 3 * 1000);
        }
    }

    /**
     * Empty: all loading is started from initView and the list callbacks.
     */
    @Override
    public void initData() {

    }

    /**
     * 加载广告图片
     */
    private void loadBanners() {
        // Requests the banner images for the stored app kind; the subscription is bound to the
        // fragment lifecycle, and results go to HomeImgsSubscriber together with this fragment.
        ApiClient.getMainApi().getAppMainImgs(PrefsHelper.getInstance().getAppKind())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindToLifecycle())
                .subscribe(new HomeImgsSubscriber(this));

    }

    /**
     * 加载推荐文章
     */
    private void loadPosts(boolean isShowProgress) {
        // concat subscribes to the network request only after the cache read completes, so cached
        // posts are emitted first and fresh ones follow. The offset is page * 10 with a count of
        // 10. Both sources pass through writeCache with the current isRefresh value, and the chain
        // is bound until the DESTROY lifecycle event.
        Observable.concat(ApiTransformer.readCache(isShowProgress, postsTitle, PostsCollectionApi.class), ApiClient.getMainApi().getNewPostsAction(
                PrefsHelper.getInstance().getAppKind(),
                30,
                "",
                page * 10,
                10,
                "yes",
                true,
                "yes"))
                .compose(ApiTransformer.writeCache(isRefresh, postsTitle))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new CollectionPostsSubscriber(this));
    }


    @Override
    public ListView getListView() {
        return listView;
    }


    /**
     * Creates a fresh Intent for each click and picks its target class from the tapped tile's id.
     * Tiles that open SingularityDetailActivity or ShortVideosActivity also attach a
     * NavigationType under extra_data, whose n_name, type 4, vip 0 and n_value are fixed per tile
     * and sent unchanged.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            /**
             * 动态
             */
            case R.id.ll_discover_new_fragment_dynamic:
                intent.setClass(getContext(), CommunityDynamicActivity.class);
                break;
            /**
             * 图文
             */
            case R.id.ll_discover_new_fragment_graphic:
                intent.setClass(getContext(), SingularityDetailActivity.class);
                // Declared in this case, but because a switch shares one scope, the later cases
                // reuse the variable and assign it a new object each time.
                AppNavigationApi.NavigationType navigationTypeBean = new AppNavigationApi.NavigationType();
                navigationTypeBean.n_name = "图文";
                navigationTypeBean.type = 4;
                navigationTypeBean.vip = 0;

                navigationTypeBean.n_value = "2,0,8,";
                intent.putExtra("extra_data", navigationTypeBean);
                break;
            /**
             * 短视频
             */
            case R.id.ll_discover_new_fragment_short_videos:
                navigationTypeBean = new AppNavigationApi.NavigationType();
                navigationTypeBean.n_name = "短视频";
                navigationTypeBean.type = 4;
                navigationTypeBean.vip = 0;

                navigationTypeBean.n_value = "32768";
                intent.putExtra("extra_data", navigationTypeBean);
                intent.setClass(getContext(), ShortVideosActivity.class);
                break;
            /**
             * 红包
             */
            case R.id.ll_discover_new_fragment_red_envelopes:
                intent.setClass(getContext(), CommunityFAQsActivity.class);
                break;
            /**
             * FM
             */
            case R.id.ll_discover_new_fragment_fm:
                intent.setClass(getContext(), SingularityDetailActivity.class);
                navigationTypeBean = new AppNavigationApi.NavigationType();
                navigationTypeBean.n_name = "FM音频";
                navigationTypeBean.type = 4;
                navigationTypeBean.vip = 0;

                navigationTypeBean.n_value = "4";
                intent.putExtra("extra_data", navigationTypeBean);
                break;
            case R.id.ll_discover_new_fragment_knowledge:
                intent.setClass(getContext(), SingularityDetailActivity.class);
                navigationTypeBean = new AppNavigationApi.NavigationType();
                navigationTypeBean.n_name = "付费知识";
                navigationTypeBean.type = 4;
                navigationTypeBean.vip = 0;


                navigationTypeBean.n_value = "64,32";
                intent.putExtra("extra_data", navigationTypeBean);
                break;
            case R.id.ll_discover_new_fragment_file:
                intent.setClass(getContext(), SingularityDetailActivity.class);
                navigationTypeBean = new AppNavigationApi.NavigationType();
                navigationTypeBean.n_name = "付费文件";
                navigationTypeBean.type = 4;
                navigationTypeBean.vip = 0;


                navigationTypeBean.n_value = "8192,1024";
                intent.putExtra("extra_data", navigationTypeBean);
                break;
            /**
             * 小买卖
             */
            case R.id.ll_discover_new_fragment_business:
                intent.setClass(getContext(), SingularityDetailActivity.class);
                navigationTypeBean = new AppNavigationApi.NavigationType();
                navigationTypeBean.n_name = "小买卖";
                navigationTypeBean.type = 4;
                navigationTypeBean.vip = 0;


                navigationTypeBean.n_value = "512,16384";
                intent.putExtra("extra_data", navigationTypeBean);
                break;
            /**
             * 约服务
             */
            case R.id.ll_discover_new_fragment_service:
                intent.setClass(getContext(), SingularityDetailActivity.class);
                navigationTypeBean = new AppNavigationApi.NavigationType();
                navigationTypeBean.n_name = "约服务";
                navigationTypeBean.type = 4;
                navigationTypeBean.vip = 0;


                navigationTypeBean.n_value = "256";
                intent.putExtra("extra_data", navigationTypeBean);
                break;
            /**
             * 商品
             */
            case R.id.ll_discover_new_fragment_commodity:
                intent.setClass(getContext(), CommodityActivity.class);
                break;
            /**
             * 频道
             */
            case R.id.ll_discover_new_fragment_channel:
                intent.setClass(getContext(), CommunityBBSActivity.class);
                break;
            /**
             * 更多
             */
            case R.id.ll_discover_new_fragment_more:
                // Uses the clicked view's context rather than the fragment's to build this intent.
                intent.setClass(view.getContext(), DiscoverNewActivity.class);
                break;

        }
        // Launched after the switch, once per click, with whatever target the matching case set.
        startActivity(intent);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets to the first page and marks the load as a refresh, so the cache writer receives
        // true.
        page = 0;
        isRefresh = true;
        listView.setPullLoadEnable(false);
        // Banners are reloaded too, but the posts request is issued first.
        loadPosts(false);
        loadBanners();
    }

    /**
     * 更多
     */
    @Override
    public void onLoadMore() {
        // Moves to the next offset; when page goes from 0 to 1, the request asks for posts 10 to
        // 19.
        page += 1;
        // Marks the load as an append, so writeCache receives false.
        isRefresh = false;
        loadPosts(false);
    }

    @Override
    public void onDestroy() {
        // Calls the parent first, then undoes what initView and startBannerTimer set up.
        super.onDestroy();
        Logger.debug("DiscoverNewFragment_onDestroy");
        // Guarded so that it only unregisters after the registration done in initView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (bannerTimer != null) {
            // Cancelling stops the repeating AdTimerTask. Clearing the field lets startBannerTimer
            // create a new Timer, since a cancelled Timer cannot schedule again.
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }

    /**
     * Delivered on the main thread because it changes the ViewPager; only the isRunning action is
     * handled, advancing one page, and any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdImageEvent event) {
        switch (event.action) {
            case "isRunning":
                headerViewPager.setCurrentItem(headerViewPager.getCurrentItem() + 1);
                break;
        }
    }

    /**
     * A press or drag clears autoScroll and lifting the finger sets it again; cancel and other
     * actions leave it unchanged. Returning false leaves the event unconsumed, so the ViewPager
     * still handles the swipe itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                autoScroll = false;
                break;
            case MotionEvent.ACTION_UP:
                autoScroll = true;
                break;
        }
        return false;
    }
}
