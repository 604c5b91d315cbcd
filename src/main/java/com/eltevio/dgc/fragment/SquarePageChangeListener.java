/*
 * Keeps the square tab bar in step with the pager: during a swipe the indicator follows the scroll
 * position, and on selection the chosen tab is recoloured.
 */
package com.eltevio.dgc.fragment;

import androidx.viewpager.widget.ViewPager;

class SquarePageChangeListener implements ViewPager.OnPageChangeListener {
    final SquareFragment fragment;

    SquarePageChangeListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position and fraction trace the swipe; halfway from page 0 to page 1 gives position
        // 0 and offset 0.5.
        fragment.topTabLayout.moveIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.topTabLayout.setTVColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
