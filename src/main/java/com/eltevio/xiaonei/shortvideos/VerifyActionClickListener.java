/*
 * Handles the verify dialog's button by its binder's type. Type 0 opens ApplyForVActivity, 2 opens
 * PhoneActivity, and 1 or any other value only closes the dialog.
 */
package com.eltevio.xiaonei.shortvideos;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.ApplyForVActivity;
import com.eltevio.dgc.activity.phone.PhoneActivity;
import com.eltevio.dgc.widget.AuthPhoneDialog;

class VerifyActionClickListener implements View.OnClickListener {
    final VerifyPromptBinder binder;
    final AuthPhoneDialog dialog;

    VerifyActionClickListener(VerifyPromptBinder binder, AuthPhoneDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (binder.type) {
            case 0:
                binder.activity.startActivity(new Intent(binder.activity, ApplyForVActivity.class));
                break;
            case 2:
                binder.activity.startActivity(new Intent(binder.activity, PhoneActivity.class));
                break;
        }
        // Dismissal comes after the switch, so the dialog closes whatever the type.
        dialog.dismiss();
    }
}
