/*
 * Click listener that dismisses the AuthPhoneDialog it was built with. MultiFuncDialogCallback
 * attaches it to the cancel row.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final MultiFuncDialogCallback callback;
    final AuthPhoneDialog dialog;

    DismissDialogClickListener(MultiFuncDialogCallback callback, AuthPhoneDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
