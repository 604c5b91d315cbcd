/*
 * Handles the batch-send response. Success clears the input and toasts the sent count, a rejected
 * response toasts its message, and errors appear in the dialog.
 */
package com.eltevio.dgc.main.member;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.BatchSendResult;

import java.util.Locale;

class BatchSendSubscriber extends ApiSubscriber<BatchSendResult> {
    final BatchSendActivity activity;

    BatchSendSubscriber(BatchSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Dismissal waits for completion, which follows onNext on success; the error path leaves
        // the dialog showing the error instead.
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showError(e.getMessage());
    }

    @Override
    public void onNext(BatchSendResult batchSendResult) {
        handleResult(batchSendResult);
    }

    public void handleResult(BatchSendResult result) {
        if (result.isRet()) {
            activity.messageInput.setText("");
            activity.showToast(String.format(Locale.CHINESE, "发送成功，发送人数:%d", result.getSend_num()));
        } else {
            activity.showToast(result.getMsg());
        }
    }
}
