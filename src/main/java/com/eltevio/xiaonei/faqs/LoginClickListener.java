/*
 * Login button inside the register prompt dialog: it opens the login screen from the binder's
 * activity, without waiting for a result, and then dismisses the dialog.
 */
package com.eltevio.xiaonei.faqs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.widget.AuthPhoneDialog;

class LoginClickListener implements View.OnClickListener {

    final AuthPhoneDialog dialog;
    final RegisterPromptBinder binder;

    LoginClickListener(RegisterPromptBinder registerPromptBinder, AuthPhoneDialog authPhoneDialog) {
        this.binder = registerPromptBinder;
        this.dialog = authPhoneDialog;
    }

    @Override
    public void onClick(View view) {
        this.binder.activity.startActivity(new Intent(this.binder.activity, LoginActivity.class));
        this.dialog.dismiss();
    }
}
