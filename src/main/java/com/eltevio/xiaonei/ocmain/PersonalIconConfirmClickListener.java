/*
 * Confirm button handler for the icon dialog: it calls captureAndSave(true) on the handler's
 * activity, then dismisses the dialog.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class PersonalIconConfirmClickListener implements View.OnClickListener {

    final IconDialogHandler outer;
    final AuthPhoneDialog dialog;

    PersonalIconConfirmClickListener(IconDialogHandler outer, AuthPhoneDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        outer.activity.captureAndSave(true);
        dialog.dismiss();
    }
}
