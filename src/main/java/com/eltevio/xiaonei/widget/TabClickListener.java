/*
 * Switches the indicator's ViewPager to the page index captured when this listener was attached to
 * a tab.
 */
package com.eltevio.xiaonei.widget;

import android.view.View;

/** 点击第 index 个 tab 时切换 ViewPager 到对应页 */
class TabClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    final int index;

    TabClickListener(ViewPagerIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.viewPager.setCurrentItem(index);
    }
}
