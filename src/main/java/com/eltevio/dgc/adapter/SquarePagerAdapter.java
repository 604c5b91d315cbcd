/*
 * Pager adapter that returns fragments from a list it is given, by position. A null list gives
 * zero pages. The same fragment instance is returned each time a position is asked for.
 */
package com.eltevio.dgc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页/广场的分页：页面固定，切换时保留
 */
public class SquarePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public SquarePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
