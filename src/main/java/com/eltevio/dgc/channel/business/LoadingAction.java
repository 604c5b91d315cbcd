/*
 * RxJava zero-argument action for the order detail screen. When called, it shows the loading
 * dialog passed to its constructor with a loading message.
 */
package com.eltevio.dgc.channel.business;

import selnotia.widget.LoadingDialog;

import rx.functions.Action0;

class LoadingAction implements Action0 {
    final BusinessOrderDetailActivity activity;
    final LoadingDialog loadingDialog;

    LoadingAction(BusinessOrderDetailActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void call() {
        loadingDialog.showLoading("加载中...");
    }
}
