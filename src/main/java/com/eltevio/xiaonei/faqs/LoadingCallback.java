/*
 * Action callback that shows the detail activity's loading dialog with the standard loading text.
 */
package com.eltevio.xiaonei.faqs;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class LoadingCallback implements Action0 {
    final FAQsDetailActivity activity;

    LoadingCallback(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        // The activity's loadingDialog must be created before this runs, or the call throws
        // NullPointerException.
        this.activity.loadingDialog.showLoading(this.activity.getString(R.string.oc_x_list_view_loading));
    }
}
