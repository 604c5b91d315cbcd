/*
 * Cancel button handler for the dialog from IconDialogHandler; a click only dismisses the dialog
 * and leaves the current icon unchanged.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class PersonalIconCancelClickListener implements View.OnClickListener {

    final IconDialogHandler outer;
    final AuthPhoneDialog dialog;

    PersonalIconCancelClickListener(IconDialogHandler outer, AuthPhoneDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
