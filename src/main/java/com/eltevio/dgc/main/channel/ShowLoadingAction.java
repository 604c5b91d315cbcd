/*
 * Invoked through doOnSubscribe in ChannelLauncher, so the dialog shows the loading_now text as
 * soon as the permission request is subscribed, before any result arrives.
 */
package com.eltevio.dgc.main.channel;

import androidx.fragment.app.FragmentActivity;

import selnotia.widget.LoadingDialog;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

final class ShowLoadingAction implements Action0 {
    final LoadingDialog dialog;
    final FragmentActivity activity;

    ShowLoadingAction(LoadingDialog dialog, FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void call() {
        dialog.showLoading(activity.getResources().getString(R.string.loading_now));
    }
}
