/*
 * Supplies the title strip for RecommendFragment2. Titles come from tabTitles by page index, gray
 * when idle and black when selected, and a tap goes through TabItemClickListener to the fragment's
 * viewPager. The indicator line uses the oc_normal_black color resource.
 */
package com.eltevio.xiaonei.home;

import android.content.Context;
import android.graphics.Color;

import com.eltevio.xiaonei.widget.viewpagerindicator.CommonNavigatorAdapter;
import com.eltevio.xiaonei.widget.viewpagerindicator.IPagerIndicator;
import com.eltevio.xiaonei.widget.viewpagerindicator.IPagerTitleView;
import com.eltevio.xiaonei.widget.viewpagerindicator.LinePagerIndicator;
import com.eltevio.xiaonei.widget.viewpagerindicator.SimplePagerTitleView;

import selnotia.gamecommunity.R;

class TabIndicatorAdapter extends CommonNavigatorAdapter {

    final RecommendFragment2 fragment;

    TabIndicatorAdapter(RecommendFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Zero before initTabs has built the page list; after that the count follows fragments, so
        // tabTitles needs at least as many entries or getTitleView goes out of bounds.
        return fragment.fragments == null ? 0 : fragment.fragments.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setNormalColor(Color.GRAY);
        simplePagerTitleView.setSelectedColor(Color.BLACK);
        // With the current lists, index 0 labels ConcernListFragment and index 1 labels
        // HotPostsFragment.
        simplePagerTitleView.setText(fragment.tabTitles[index]);
        simplePagerTitleView.setTextSize(17);
        simplePagerTitleView.setOnClickListener(new TabItemClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setColors(fragment.getResources().getColor(R.color.oc_normal_black));
        return indicator;
    }
}
