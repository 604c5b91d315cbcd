/*
 * Click handler for a dialog button: it dismisses the given AuthPhoneDialog and then starts
 * ApplyForVActivity, using the activity held by the VipDialogBinder that created it as the launch
 * context.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.ApplyForVActivity;
import com.eltevio.dgc.widget.AuthPhoneDialog;

class ApplyVClickListener implements View.OnClickListener {

    final VipDialogBinder activity;

    final AuthPhoneDialog dialog;

    ApplyVClickListener(VipDialogBinder activity, AuthPhoneDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.activity.startActivity(new Intent(activity.activity, ApplyForVActivity.class));
    }
}
