/*
 * Button handler for the register prompt: it starts LoginActivity from the
 * CommunityDynamicActivity held by its RegisterDialogCallback parent, then dismisses the dialog.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.widget.AuthPhoneDialog;

class RegisterButtonClickListener implements View.OnClickListener {

    final RegisterDialogCallback parent;

    final AuthPhoneDialog dialog;

    RegisterButtonClickListener(RegisterDialogCallback parent, AuthPhoneDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.activity.startActivity(new Intent(parent.activity, LoginActivity.class));
        dialog.dismiss();
    }
}
