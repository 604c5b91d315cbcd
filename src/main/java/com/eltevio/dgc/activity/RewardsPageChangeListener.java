/*
 * Keeps the two tab headers of the reward details pager in step with the selected page. Page 0
 * gets the first underline and selected header, and page 1 gets the second.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 幸运邀奖励详情：切换页时只在当前页的标签下显示横线
 */
class RewardsPageChangeListener implements ViewPager.OnPageChangeListener {

    private final LuckyInviteRewardsDetailsActivity activity;

    RewardsPageChangeListener(LuckyInviteRewardsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 or 1 hides both lines and clears both selections; INVISIBLE
        // keeps the layout space of a hidden line.
        activity.line1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        activity.line2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        activity.alreadyRegisterText.setSelected(position == 0);
        activity.openVipText.setSelected(position == 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
