/*
 * Handles the reply after an order message is submitted from the confirmation screen. The outcome
 * is shown to the user, then the stored intent is started and the activity finished. The screen
 * therefore moves on whether the server accepted the message, rejected it, or the request raised
 * an error.
 */
package com.eltevio.dgc.channel.business;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.channel.AssessOrderMessageResult;

class MessageSubscriber extends ApiSubscriber {
    final ConfirmBusinessOrderActivity activity;
    final Intent intent;

    MessageSubscriber(ConfirmBusinessOrderActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onNext(Object result) {
        handleResult((AssessOrderMessageResult) result);
    }

    @Override
    public void onCompleted() {
        // On normal completion the dialog is dismissed; the error path puts error text in it
        // instead.
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onError(ApiException ex) {
        activity.loadingDialog.showError("提交留言失败" + ex.getMessage());
        activity.startActivity(intent);
        activity.finish();
    }

    public void handleResult(AssessOrderMessageResult result) {
        // When the server rejects the message, the failure text includes its reason.
        if (result.isRet()) {
            activity.showMessage("提交留言成功");
        } else {
            activity.showMessage("提交留言失败," + result.getMsg());
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
