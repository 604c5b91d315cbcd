/*
 * Backs a pager with a caller-supplied fragment list. The page count and the fragment for each
 * position come straight from that list's indices.
 */
package com.eltevio.dgc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm,List<Fragment> fragmentList) {
        super(fm);
        // Only the reference is stored, so getCount and getItem read whatever the list holds at
        // call time.
        fragments=fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }



}
