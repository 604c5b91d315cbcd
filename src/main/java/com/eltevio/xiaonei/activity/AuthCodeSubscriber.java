/*
 * Handles the server's reply to a request for an SMS verification code on FindPwdActivity. A
 * successful reply only shows a toast. A failed reply or a request error shows the message and
 * makes the code button usable again.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.SMSApi;

/**
 * 验证码发送结果：失败时提示并让按钮可以重新点
 */
class AuthCodeSubscriber extends ApiSubscriber<SMSApi> {
    final FindPwdActivity activity;

    AuthCodeSubscriber(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(SMSApi api) {
        if (api.isRet()) {
            activity.showToast("验证码已发送");
        } else {
            enableAgain(api.getMsg());
        }
    }

    @Override
    protected void onError(ApiException e) {
        enableAgain(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }

    private void enableAgain(String msg) {
        activity.showToast(msg);
        // The activity's enabled flag and the button are reset together, so both are back on
        // before the next request.
        activity.enabled = true;
        activity.authCodeButton.setEnabled(true);
    }
}
