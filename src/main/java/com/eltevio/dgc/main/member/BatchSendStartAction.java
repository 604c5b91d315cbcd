/*
 * Shows the sending indicator on the activity's loading dialog when the batch-send request is
 * subscribed.
 */
package com.eltevio.dgc.main.member;

import rx.functions.Action0;

class BatchSendStartAction implements Action0 {
    final BatchSendActivity activity;

    BatchSendStartAction(BatchSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.loadingDialog.showLoading("正在发送中...");
    }
}
