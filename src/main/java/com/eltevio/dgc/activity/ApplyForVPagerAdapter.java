/*
 * Supplies the verification application pager with its pages, taken from the given fragment list
 * in list order.
 */
package com.eltevio.dgc.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 申请认证的两页：个人信息、证件图片
 */
class ApplyForVPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    ApplyForVPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is held as passed, so the caller controls page order and count.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
