/*
 * Page change listener that moves the wizard's dot indicator to each newly selected page.
 */
package com.eltevio.dgc.fragment.publicsection;

import androidx.viewpager.widget.ViewPager;

/**
 * 向导翻页时同步指示点
 */
class ChannelCreatePageListener extends ViewPager.SimpleOnPageChangeListener {
    final ChannelCreateFragment fragment;

    ChannelCreatePageListener(ChannelCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.dotView.setCurPostion(position);
    }
}
