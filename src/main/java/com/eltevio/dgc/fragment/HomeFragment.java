/*
 * Home screen fragment holding a top tab layout and a ViewPager of three child fragments.
 * onCreateView inflates the layout and builds the pager. setUserVisibleHint forwards visibility to
 * whichever page is current, so the visible child can tell when home itself is shown. The fragment
 * registers with the default EventBus in onCreate and unregisters in onDestroy, and onDetach
 * clears the child fragment manager by reflection.
 */
package com.eltevio.dgc.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltevio.dgc.TabContentFragment;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.SquarePagerAdapter;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.xiaonei.home.HotPostsFragment;
import com.eltevio.xiaonei.widget.MainTopTabLayout2;
import com.waychel.tools.log.Logger;

import selnotia.gamecommunity.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    private MainTopTabLayout2 topTabLayout;
    private LinearLayout rootLayout;
    private ViewPager viewPager;

    private SquarePagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView, when the adapter and pager are still null. Any
        // exception from the lookup or the child call is swallowed, so the hint still reaches
        // super.
        if (pagerAdapter != null && viewPager != null) {
            try {
                pagerAdapter.getItem(viewPager.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
            } catch (Exception e) {
            }
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive while no view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_home, container, false);
        initViews();
        return rootLayout;
    }

    private void initViews() {
        topTabLayout = (MainTopTabLayout2) rootLayout.findViewById(R.id.home_top_tab_layout);
        viewPager = (ViewPager) rootLayout.findViewById(R.id.viewpager);
        // Puts 20 pixels of gap between pages. An offscreen limit of 1 keeps one neighbour on each
        // side of the current page alive, so with three pages the middle one keeps all three.
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(1);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HotPostsFragment());
        fragments.add(new TabContentFragment());
        fragments.add(new TabContentFragment());
        // Using the child fragment manager keeps the pages owned by this fragment rather than the
        // activity.
        pagerAdapter = new SquarePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SkinEvent skinEvent) {
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the child fragment manager so a re-attached fragment does not reuse a stale one
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // Each failure is logged and swallowed, so detach finishes even where the field is
            // missing or not writable.
            Logger.error(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Logger.error(e.getMessage(), e);
        } catch (Throwable e) {
            Logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
