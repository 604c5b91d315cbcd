/*
 * RxJava action that, when called, shows the confirmation activity's loading dialog with the
 * loading-now string, reading the dialog from the activity at call time.
 */
package com.eltevio.dgc.channel.business;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class LoadingNowAction implements Action0 {
    final ConfirmBusinessOrderActivity activity;

    LoadingNowAction(ConfirmBusinessOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.loadingDialog.showLoading(activity.getString(R.string.loading_now));
    }
}
