/*
 * Serves the reward details pager its pages from a fragment list supplied by the caller. Each page
 * title is taken from the text of the matching tab header in the activity.
 */
package com.eltevio.dgc.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 幸运邀奖励详情的两页：已注册、已开通会员
 */
class RewardsPagerAdapter extends FragmentPagerAdapter {

    private final LuckyInviteRewardsDetailsActivity activity;
    private final List<Fragment> fragments;

    RewardsPagerAdapter(LuckyInviteRewardsDetailsActivity activity, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is used as given, so its order sets the page order and its size sets the page
        // count.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 takes the second header's text.
        return position == 0 ? activity.alreadyRegisterText.getText() : activity.openVipText.getText();
    }
}
