/*
 * On tap, moves the fragment's viewPager, reached through the adapter, to the page index that was
 * fixed when the title view was built.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {

    final TabIndicatorAdapter adapter;
    final int index;

    TabItemClickListener(TabIndicatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.viewPager.setCurrentItem(index);
    }
}
