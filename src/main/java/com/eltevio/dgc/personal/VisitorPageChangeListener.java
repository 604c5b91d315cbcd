/*
 * Keeps VisitorActivity's tabs in step with its ViewPager by calling selectTab with the index of
 * each newly selected page, while scroll callbacks do nothing.
 */
package com.eltevio.dgc.personal;

import androidx.viewpager.widget.ViewPager;

/**
 * 访客页面改变
 */
class VisitorPageChangeListener implements ViewPager.OnPageChangeListener {
	final VisitorActivity activity;

VisitorPageChangeListener(VisitorActivity activity) {
    this.activity = activity;
}

    @Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	    activity.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
}
