/*
 * Only closes the dialog; the stored callback is never read here, so its type has no effect on
 * this button.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final com.eltevio.dgc.widget.AuthPhoneDialog dialog;
    final MultiFuncDialogCallback callback;

    DismissDialogListener(MultiFuncDialogCallback multiFuncDialogCallback, com.eltevio.dgc.widget.AuthPhoneDialog commonDialog) {
        this.callback = multiFuncDialogCallback;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
