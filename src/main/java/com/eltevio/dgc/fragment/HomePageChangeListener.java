/*
 * Page-change listener for the home ViewPager. It holds the HomeFragment, but every callback is
 * empty, so page scrolls and selections have no effect.
 */
package com.eltevio.dgc.fragment;

import androidx.viewpager.widget.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment owner;

    HomePageChangeListener(HomeFragment owner) {
      this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
