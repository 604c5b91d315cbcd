/*
 * Action that, when run, shows the loading dialog it was given with a loading message.
 */
package com.eltevio.dgc.activity;

import rx.functions.Action0;
import selnotia.widget.LoadingDialog;

/**
 * 发红包：加载收红包的人时显示加载框
 */
class WrapRedPacketLoadAction implements Action0 {

    private final WrapRedPacketActivity activity;
    private final LoadingDialog loadingDialog;

    WrapRedPacketLoadAction(WrapRedPacketActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void call() {
        // Skipped once the activity is finishing, since showing a dialog over a closing window can
        // fail.
        if (!activity.isFinishing()) {
            loadingDialog.showLoading("正在加载中...");
        }
    }
}
