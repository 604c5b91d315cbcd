/*
 * Submit handler for the password reset screen: it calls submitResetPwd only when checkInput
 * returns true, so failed validation sends no request.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class ForgetPwdSubmitListener implements View.OnClickListener {
    final ForgetPWDNewActivity activity;

    ForgetPwdSubmitListener(ForgetPWDNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInput()) {
            activity.submitResetPwd();
        }
    }
}
