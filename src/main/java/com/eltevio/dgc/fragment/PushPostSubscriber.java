/*
 * Receives the push request result. A successful ResultApi dismisses the dialog and shows a
 * success message through its loading dialog, a failed one shows the server's message, and an
 * ApiException shows a failure string followed by the exception text.
 */
package com.eltevio.dgc.fragment;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

class PushPostSubscriber extends ApiSubscriber {
    final PushPostDialogFragment dialog;

    PushPostSubscriber(PushPostDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(Object o) {
        // Assumes every emitted item is a ResultApi; any other type throws ClassCastException
        // here.
        handleResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        dialog.loadingDialog.showMessage(dialog.getString(R.string.xn_push_fail) + "：" + e.toString());
    }

    @Override
    public void onCompleted() {

    }

    public void handleResult(ResultApi resultApi) {
        if (resultApi.isRet()) {
            // The dialog is dismissed before the message, so the message is shown through the
            // loading dialog rather than the push form.
            dialog.dismiss();
            dialog.loadingDialog.showMessage(dialog.getString(R.string.xn_push_success));
        } else {
            // String concatenation turns a null message into the text "null" instead of throwing.
            dialog.loadingDialog.showMessage(resultApi.getMsg() + "");
        }
    }
}
