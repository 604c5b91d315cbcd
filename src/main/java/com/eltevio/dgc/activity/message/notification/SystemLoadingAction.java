/*
 * Runs on subscription and shows the fragment's loading dialog only when showLoading is true,
 * which initData passes and refresh and load-more do not.
 */
package com.eltevio.dgc.activity.message.notification;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class SystemLoadingAction implements Action0 {
    final SystemInfoListFragment fragment;
    final boolean showLoading;

    SystemLoadingAction(SystemInfoListFragment f, boolean b) {
        fragment = f;
        showLoading = b;
    }

    @Override
    public void call() {
        if (showLoading) {
            fragment.loadingDialog.showLoading(fragment.getString(R.string.oc_x_list_view_loading));
        }
    }
}
