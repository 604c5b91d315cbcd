/*
 * Runs when a section load is subscribed and sets the fragment's list hint to the loading text; it
 * reads listView directly, so the list must already be set.
 */
package com.eltevio.xiaonei.home;

import selnotia.gamecommunity.R;

/**
 * 显示加载中
 */

class ShowLoadingAction implements rx.functions.Action0 {
    private final BaseSectionFragment sectionFragment;
    ShowLoadingAction(BaseSectionFragment sectionFragment){
        this.sectionFragment = sectionFragment;
    }

    @Override
    public void call() {
        sectionFragment.listView.showHint(sectionFragment.getString(R.string.xlistview_header_hint_loading));
    }
}
