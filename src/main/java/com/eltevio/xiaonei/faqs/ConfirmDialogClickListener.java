/*
 * Confirm button for the dialog set up by a ConfirmDialogBinder: it submits the answer through the
 * binder's activity, then dismisses the dialog.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class ConfirmDialogClickListener implements View.OnClickListener {

    final AuthPhoneDialog dialog;
    final ConfirmDialogBinder binder;

    ConfirmDialogClickListener(ConfirmDialogBinder confirmDialogBinder, AuthPhoneDialog authPhoneDialog) {
        this.binder = confirmDialogBinder;
        this.dialog = authPhoneDialog;
    }

    @Override
    public void onClick(View view) {
        this.binder.activity.submitAnswer();
        this.dialog.dismiss();
    }
}
