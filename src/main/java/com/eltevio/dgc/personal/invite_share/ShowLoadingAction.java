/*
 * Opens the shared loading dialog with the text 加载中... when the invite chain is subscribed;
 * InviteRecordSubscriber later dismisses it on completion or shows the error on it.
 */
package com.eltevio.dgc.personal.invite_share;

import selnotia.widget.LoadingDialog;

import rx.functions.Action0;

/**
 * 显示Loading
 */

class ShowLoadingAction implements Action0 {
    final InviteToShareActivity activity;
    final LoadingDialog loadingDialog;

    ShowLoadingAction(InviteToShareActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void call() {
        loadingDialog.showLoading("加载中...");
    }
}
