/*
 * Subclass whose two overrides only call SectionListFragment's versions, so it behaves exactly
 * like SectionListFragment.
 */
package com.eltevio.xiaonei.home;

import android.view.View;

@Deprecated
public class DeprecatedSectionFragment extends SectionListFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
    }
}
