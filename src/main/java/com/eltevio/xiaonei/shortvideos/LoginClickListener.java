/*
 * Handles the register prompt's button: it starts LoginActivity from the activity held by the
 * binder, then dismisses the dialog that showed the prompt.
 */
package com.eltevio.xiaonei.shortvideos;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.widget.AuthPhoneDialog;

class LoginClickListener implements View.OnClickListener {
    final RegisterPromptBinder binder;
    final AuthPhoneDialog dialog;

    LoginClickListener(RegisterPromptBinder binder, AuthPhoneDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    final public void onClick(View view) {
        binder.activity.startActivity(new Intent(view.getContext(), LoginActivity.class));
        dialog.dismiss();
    }
}
