/*
 * SectionListFragment subclass whose view setup and data loading simply defer to the parent's
 * implementations.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

public class SearchListFragment extends SectionListFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
    }
}
