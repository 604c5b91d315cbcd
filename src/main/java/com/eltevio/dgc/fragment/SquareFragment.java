/*
 * Shows three swipeable pages under a custom top tab bar. initViews creates the pager, the tab
 * layout and three page fragments, hands the fragments to a SquarePagerAdapter, and links pager
 * and tabs in both directions. The tab bar switches pages through setItemClick, and
 * SquarePageChangeListener moves the indicator and the highlighted tab as pages change.
 */
package com.eltevio.dgc.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.SquarePagerAdapter;
import com.eltevio.dgc.fragment.hot.HotTopicFragment;
import com.eltevio.dgc.fragment.hot.ImageTopicFragment;
import com.eltevio.xiaonei.home.PostsCollectionFragment;
import com.eltevio.xiaonei.widget.DiscoverSquareTopTabLayout;

import selnotia.gamecommunity.R;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment {

    /**
     * Package-private so SquarePageChangeListener can update the indicator and tab colours.
     */
    DiscoverSquareTopTabLayout topTabLayout;
    /**
     * The order of the titles must match the order of the fragments added in initViews, one title
     * per page.
     */
    private String[] tabTitles = new String[]{"最新回复", "最热话题", "图片话题"};
    private SquarePagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_square, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        topTabLayout = (DiscoverSquareTopTabLayout) v.findViewById(R.id.sq_top_tab_layout);

        viewPager.setPageMargin(20);
        // A limit of 3 with only three pages keeps every page alive, so swiping never recreates a
        // page fragment.
        viewPager.setOffscreenPageLimit(3);
        topTabLayout.setItemClick(viewPager);
        // Highlights the first tab to match the pager's starting page 0.
        topTabLayout.setTVColor(0);
        topTabLayout.setTitle(tabTitles);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HotTopicFragment());
        fragments.add(new PostsCollectionFragment());
        fragments.add(new ImageTopicFragment());
        // Uses the child manager inside MainActivity and the activity's own manager elsewhere. The
        // choice decides which manager owns the page fragments.
        FragmentManager fragmentManager = getActivity() instanceof MainActivity ?
                getChildFragmentManager() : getActivity().getSupportFragmentManager();
        pagerAdapter = new SquarePagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new SquarePageChangeListener(this));
    }

    /**
     * The arguments bundle is empty but set, so getArguments() never returns null for instances
     * made here.
     */
    public static SquareFragment newInstance() {

        Bundle args = new Bundle();

        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
