/*
 * Static glue that subscribes a MagicIndicator to a ViewPager's page-change events.
 */
package com.eltevio.xiaonei.widget.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/** 让 {@link MagicIndicator} 跟随 ViewPager 的滑动和选中页 */
public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // Each call adds another listener, and that listener holds a reference to the indicator.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        // Syncs the indicator to the pager's current page right away, because no page event fires
        // until the page changes.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
