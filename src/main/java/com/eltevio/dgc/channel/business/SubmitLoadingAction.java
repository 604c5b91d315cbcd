/*
 * RxJava action that, when called, shows the confirmation activity's loading dialog with the
 * list-loading string, reading the dialog from the activity at call time.
 */
package com.eltevio.dgc.channel.business;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class SubmitLoadingAction implements Action0 {
    final ConfirmBusinessOrderActivity activity;

    SubmitLoadingAction(ConfirmBusinessOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.loadingDialog.showLoading(activity.getString(R.string.oc_x_list_view_loading));
    }
}
