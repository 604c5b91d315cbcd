/*
 * Handles the server's answer to a payment-password check. On success it closes the dialog and
 * passes the same password on to the activity's balance payment. A failed result shows the
 * server's message. A transport error shows a fixed retry toast after the base class's own error
 * handling.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.NullOnErrorHandleSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.widget.AuthPhoneDialog;

/**
 * 支付密码核对的结果：密码正确才关闭对话框并用余额支付
 */
class VerifyPasswordCallback extends NullOnErrorHandleSubscriber<ResultApi> {

    private final PayDetailPageActivity activity;
    private final AuthPhoneDialog dialog;
    private final String pwd;

    VerifyPasswordCallback(PayDetailPageActivity activity, AuthPhoneDialog dialog, String pwd) {
        this.activity = activity;
        this.dialog = dialog;
        this.pwd = pwd;
    }

    @Override
    public void onNext(ResultApi result) {
        if (result.isRet()) {
            dialog.dismiss();
            // The password checked here is the one sent to the balance payment, so both steps use
            // the same input.
            activity.payWithBalance(pwd, dialog);
        } else {
            activity.showToast(result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.showToast("验证密码失败，请稍后再试");
    }
}
