/*
 * Moves the view pager, reached through the adapter's subscriber, to the page whose title was
 * tapped; index is fixed when the title view is built.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

class IndicatorItemClickListener implements View.OnClickListener {

    final NavigationIndicatorAdapter adapter;
    final int index;

    IndicatorItemClickListener(NavigationIndicatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.subscriber.fragment.viewPager.setCurrentItem(index);
    }
}
