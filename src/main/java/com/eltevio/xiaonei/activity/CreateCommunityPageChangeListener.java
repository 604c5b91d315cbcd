/*
 * Keeps the title of the two-page community creation pager in step with the visible page. Position
 * 0 shows the info-step title, and any other position shows the detail-step title. The scroll
 * callbacks do nothing.
 */
package com.eltevio.xiaonei.activity;

import androidx.viewpager.widget.ViewPager;

import selnotia.gamecommunity.R;

/**
 * 创建社区的两步：翻页时标题显示当前这一步要填写的内容
 */
class CreateCommunityPageChangeListener implements ViewPager.OnPageChangeListener {
    final CreateCommunityActivity activity;

    CreateCommunityPageChangeListener(CreateCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.titleView.setText(position == 0 ? R.string.create_community_step_info : R.string.create_community_step_detail);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
