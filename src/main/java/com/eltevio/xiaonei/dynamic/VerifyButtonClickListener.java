/*
 * Confirm-button handler for the verification dialog. It reads the action code from its
 * VerifyDialogCallback parent: 0 opens ApplyForVActivity, 2 opens PhoneActivity, and any other
 * value opens nothing. The dialog is dismissed in every case, after any launch.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.ApplyForVActivity;
import com.eltevio.dgc.activity.phone.PhoneActivity;
import com.eltevio.dgc.widget.AuthPhoneDialog;

class VerifyButtonClickListener implements View.OnClickListener {

    final VerifyDialogCallback parent;

    final AuthPhoneDialog dialog;

    VerifyButtonClickListener(VerifyDialogCallback parent, AuthPhoneDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (parent.action) {
            case 0:
                parent.activity.startActivity(new Intent(parent.activity, ApplyForVActivity.class));
                break;
            case 2:
                parent.activity.startActivity(new Intent(parent.activity, PhoneActivity.class));
                break;
        }
        dialog.dismiss();
    }
}
