/*
 * A home fragment that pages between ConcernListFragment and HotPostsFragment under a tab
 * indicator, and shows a spinning music cover while playback is active. musicReceiver is
 * registered in onCreate and unregistered in onDestroy, while EventBus registration follows the
 * view, from onCreateView to onDestroyView. initView looks up the views, sets the header buttons
 * and then calls loadAppIcon and initTabs. A SoulRefreshEvent, or a ChangeInnerAssociationEvent
 * with the refresh action, runs those two calls again.
 */
package com.eltevio.xiaonei.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.ImageUrlBuilder;
import com.eltevio.dgc.activity.basic.BaseFragment2;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.entity.event.ChangeInnerAssociationEvent;
import com.eltevio.dgc.entity.event.SoulRefreshEvent;
import com.eltevio.dgc.util.ImageLoader;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.eltevio.dgc.widget.ShapeImageView;
import com.eltevio.xiaonei.adapter.FragmentListPagerAdapter;
import com.eltevio.xiaonei.widget.viewpagerindicator.CommonNavigator;
import com.eltevio.xiaonei.widget.viewpagerindicator.MagicIndicator;
import com.eltevio.xiaonei.widget.viewpagerindicator.ViewPagerHelper;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment2 extends BaseFragment2 {

    /**
     * Built by initTabs; TabIndicatorAdapter counts its entries to size the tab strip.
     */
    List<Fragment> fragments;
    /**
     * Tab labels by pager index; the array must cover every entry in fragments.
     */
    String[] tabTitles = {"关注", "推荐"};
    private ImageView searchIcon, redDotView, returnMoreIcon, backIcon, infoIcon;
    private ShapeImageView appIcon, appIconNormal, backView;
    /**
     * Package-visible because FragmentMusicReceiver and FragmentCoverBitmapTarget show, spin and
     * hide it.
     */
    ShapeImageView musicCover;
    private MagicIndicator magicIndicator;
    private CommonNavigator indicatorNavigator;
    private FragmentListPagerAdapter fragmentAdapter;
    ViewPager viewPager;
    /**
     * Created with the fragment, so onCreate registers and onDestroy unregisters the same
     * instance.
     */
    public BroadcastReceiver musicReceiver = new FragmentMusicReceiver(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_3;
    }

    public static RecommendFragment2 newInstance() {
        return new RecommendFragment2();
    }

    public void setRedDotVisible(boolean visible) {
        // Calls made before initView has bound the view are ignored.
        if (redDotView != null) {
            redDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getContext().unregisterReceiver(musicReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("selnotia.gamecommunityplaying");
        intentFilter.addAction("selnotia.gamecommunitypause");
        // Only the playing and pause actions are listed, so the receiver's stop case is not
        // reached through this registration.
        getContext().registerReceiver(musicReceiver, intentFilter);
    }

    @Override
    public void initView(View rootView) {
        musicCover = (ShapeImageView) rootView.findViewById(R.id.iv_music_cover);
        // The cover's background must be a GradientDrawable or this cast throws; its fill takes
        // the app theme color.
        GradientDrawable drawable = (GradientDrawable) musicCover.getBackground();
        drawable.setColor(MainApplication.themeColor);
        redDotView = (ImageView) rootView.findViewById(R.id.update_red_dot_iv);
        appIcon = (ShapeImageView) rootView.findViewById(R.id.iv_app_icon);
        appIconNormal = (ShapeImageView) rootView.findViewById(R.id.iv_app_icon_normal);
        backView = (ShapeImageView) rootView.findViewById(R.id.siv_back);
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_search_icon);
        returnMoreIcon = (ImageView) rootView.findViewById(R.id.iv_fragment_recommend_3_return_more);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_fragment_recommend_3_back);
        infoIcon = (ImageView) rootView.findViewById(R.id.iv_fragment_recommend_3_info);
        // The "open" and "xiaoqiao" builds show return, back and info buttons instead of the app icon
        if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {
            backView.setVisibility(View.GONE);
            returnMoreIcon.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);
            infoIcon.setVisibility(View.VISIBLE);
            infoIcon.setOnClickListener(new InfoClickListener(this));
            backIcon.setOnClickListener(new BackClickListener(this));
            appIcon.setVisibility(View.GONE);
            appIconNormal.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
        } else {
            // The default layout hides the return, back and info controls and makes the app icon
            // visible and tappable.
            backView.setVisibility(View.GONE);
            returnMoreIcon.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);
            infoIcon.setVisibility(View.GONE);
            appIcon.setVisibility(View.VISIBLE);
            appIcon.setOnClickListener(new AppIconClickListener(this));
        }
        loadAppIcon();
        viewPager = (ViewPager) rootView.findViewById(R.id.recommend_view_pager);
        // With only two tab pages, a limit of three keeps both tab fragments alive while switching
        // between them.
        viewPager.setOffscreenPageLimit(3);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        initTabs();
    }

    private void loadAppIcon() {
        String s = PrefsHelper.getInstance().getStringOrEmpty("app_icon");
        // An empty app_icon preference falls back to the bundled launcher icon.
        if (TextUtils.isEmpty(s)) {
            appIcon.setImageResource(R.drawable.ic_launcher);
        } else {
            // Builds the image URL from the comm_cut_img_url string resource, the stored icon
            // value and request parameters read from preferences, then loads it into appIcon.
            String url = ImageUrlBuilder.build(getContext(), R.string.comm_cut_img_url, s, 200, 200, false,
                    PrefsHelper.getInstance().getAppName(), PrefsHelper.getInstance().getOcId(),
                    PrefsHelper.getInstance().getOcSId(), PrefsHelper.getInstance().getSId(),
                    PrefsHelper.getInstance().getSUdid(), PrefsHelper.getInstance().getAppKind(),
                    PrefsHelper.getInstance().getSIbgVer(), PrefsHelper.getInstance().getNetStatus(),
                    PrefsHelper.getInstance().getLatitude(), PrefsHelper.getInstance().getAddress(),
                    PrefsHelper.getInstance().getLongitude(), Constants.XQ_INNER_VER, "selnotia_gamecommunity");
            ImageLoader.load(getContext(), url, appIcon);
        }
    }

    private void initTabs() {
        // Each call replaces the page list, pager adapter and navigator, which is how the refresh
        // events rebuild the tabs.
        fragments = new ArrayList<>(3);
        fragments.add(ConcernListFragment.newInstance());
        fragments.add(HotPostsFragment.newInstance());
        fragmentAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        indicatorNavigator = new CommonNavigator(getContext());
        // TabIndicatorAdapter reads fragments and tabTitles from this fragment, so fragments must
        // be set before this line.
        indicatorNavigator.setAdapter(new TabIndicatorAdapter(this));
        magicIndicator.setNavigator(indicatorNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Opens on index 1, the HotPostsFragment page, each time the tabs are built, including
        // after a refresh.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public ListView getListView() {
        // No list view backs this fragment, so the base class gets null.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus throws when the same subscriber registers twice, so this check keeps a
        // re-created view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering along with the view means the refresh handlers run only while there is a
        // view to rebuild.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SoulRefreshEvent event) {
        initTabs();
        loadAppIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeInnerAssociationEvent event) {
        // Only the refresh action rebuilds the tabs and the icon; any other action is ignored.
        switch (event.getAction()) {
            case "refresh":
                initTabs();
                loadAppIcon();
                break;
            default:
                break;
        }
    }

}
