/*
 * RxJava Action0 that, when called, shows the detail activity's loading dialog with the
 * list-loading string resource.
 */
package com.eltevio.xiaonei.dynamic;

import selnotia.gamecommunity.R;
import rx.functions.Action0;

class LoadingStartAction implements Action0 {

    final DynamicDetailInfoActivity activity;

    LoadingStartAction(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.loadingDialog.showLoading(activity.getString(R.string.oc_x_list_view_loading));
    }
}
