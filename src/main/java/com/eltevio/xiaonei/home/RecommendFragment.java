/*
 * Hosts the recommend screen's channel tabs: a ViewPager with a MagicIndicator, plus a music cover
 * and an add-channel button. initView finds the views, tints two backgrounds with the theme color
 * and calls loadNavigation, whose stream emits a built-in default tab list and then the server's
 * list, each passed to NavigationCacheAction before NavigationSubscriber receives it. Login and
 * soul-refresh events redo the header layout, set dataNeedReload and reload navigation. EventBus
 * registration follows the view's lifetime, while the music broadcast receiver follows the
 * fragment's.
 */
package com.eltevio.xiaonei.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.api.AppNavigationApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.SoulRefreshEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.adapter.FragmentListPagerAdapter;
import com.eltevio.xiaonei.widget.viewpagerindicator.CommonNavigator;
import com.eltevio.xiaonei.widget.viewpagerindicator.MagicIndicator;
import com.waychel.tools.log.Logger;

import selnotia.fileio.DensityUtil;
import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment2 {

    ViewPager viewPager;
    MagicIndicator indicator;
    ShapeImageView musicCover;
    private ShapeImageView postsContentView;
    String cacheKey;
    List<Fragment> fragments;
    private List<AppNavigationApi.NavigationType> navigationTypes;
    AppNavigationApi navigationApi;
    FragmentListPagerAdapter pagerAdapter;
    private ImageView addChannelButton;
    CommonNavigator indicatorNavigator;

    /**
     * Receives the playing and pause broadcasts registered in onCreate, and is given this
     * fragment.
     */
    public BroadcastReceiver musicReceiver = new MusicPlayReceiver(this);

    /**
     * Starts true and is set true again before each login-triggered reload.
     */
    boolean dataNeedReload = true;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheKey = "RecommendTabCacheKey";
        IntentFilter skinFilter = new IntentFilter();
        skinFilter.addAction("selnotia.gamecommunityplaying");
        skinFilter.addAction("selnotia.gamecommunitypause");
        // Paired with unregisterReceiver in onDestroy, so the receiver lives as long as the
        // fragment.
        getContext().registerReceiver(musicReceiver, skinFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs again when the view is recreated; the check avoids registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on the registration in onCreate.
        getContext().unregisterReceiver(musicReceiver);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_fragment_2;
    }

    @Override
    public void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.recommend_view_pager);
        musicCover = (ShapeImageView) view.findViewById(R.id.iv_music_cover);
        indicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        postsContentView = (ShapeImageView) view.findViewById(R.id.iv_posts_content);
        addChannelButton = (ImageView) view.findViewById(R.id.iv_add_channel);
        // Runs after the lookups because it uses addChannelButton, indicator and postsContentView.
        updateHeaderLayout();

        ((GradientDrawable) postsContentView.getBackground()).setColor(MainApplication.themeColor);
        ((GradientDrawable) musicCover.getBackground()).setColor(MainApplication.themeColor);
        // Both lists are created fresh in each initView, so a recreated view starts with no tabs.
        fragments = new ArrayList<>();

        navigationTypes = new ArrayList<>();
        loadNavigation();
    }

    private void loadNavigation() {
        // startWith makes the default list arrive first, so tabs can show before the server
        // replies, and the server result follows as a second item; doOnNext caches each item
        // before the subscriber sees it.
        ApiClient.getForumApi().getAppNavigation(PrefsHelper.getInstance().getAppKind())
                .startWith(buildDefaultNavigation())
                .compose(SchedulerTransformers.ioMainDelayError())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .doOnNext(new NavigationCacheAction(this))
                .subscribe(new NavigationSubscriber(this));
    }

    private AppNavigationApi buildDefaultNavigation() {
        AppNavigationApi navigationApi = new AppNavigationApi();
        navigationApi.list = new ArrayList<>();
        AppNavigationApi.NavigationType vipNavigation = new AppNavigationApi.NavigationType();
        vipNavigation.n_name = "会员专区";
        vipNavigation.type = 3;
        vipNavigation.vip = 1;
        vipNavigation.n_value = "0";
        navigationApi.list.add(vipNavigation);
        AppNavigationApi.NavigationType type = new AppNavigationApi.NavigationType();
        type.n_name = "精选";
        type.type = 6;
        type.n_value = "0";
        // Inserted at index 0 after the VIP tab is added, so the order is 精选, then 会员专区.
        navigationApi.list.add(0, type);
        return navigationApi;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent loginStatusEvent) {
        Logger.info("RecommendVipChildFragment -> onEventMainThread: ------------- ");
        updateHeaderLayout();
        // Set before loadNavigation so the new emissions see it as true.
        dataNeedReload = true;
        loadNavigation();
    }

    private void updateHeaderLayout() {
        // An sPm of -2 or 0 shows the add-channel button and widens the indicator's right padding
        // to 36 dp so the tabs stop short of it, e.g. 108 px at density 3; any other value hides
        // the button and uses 13 dp.
        int sPm = PrefsHelper.getInstance().getSPm();
        if (sPm == -2 || sPm == 0) {
            addChannelButton.setVisibility(View.VISIBLE);
            indicator.setPadding(DensityUtil.dip2px(MainApplication.getAppContext(), 4.0F), 0, DensityUtil.dip2px(MainApplication.getAppContext(), 36.0F), 0);
            addChannelButton.setOnClickListener(new MoreInfoClickListener(this));
        } else {
            indicator.setPadding(DensityUtil.dip2px(MainApplication.getAppContext(), 4.0F), 0, DensityUtil.dip2px(MainApplication.getAppContext(), 13.0F), 0);
            addChannelButton.setVisibility(View.GONE);
        }
        // Hidden on every path, whatever sPm is.
        postsContentView.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SoulRefreshEvent soulRefreshEvent) {
        Logger.info("RecommendVipChildFragment -> onEventMainThread: ------------- ");
        // Delegates so a soul refresh behaves exactly like a login change.
        onEventMainThread(new LoginStatusEvent());
    }

    @Override
    public void initData() {

    }

    @Override
    public ListView getListView() {
        // This screen has no list view, so null is returned.
        return null;
    }
}
