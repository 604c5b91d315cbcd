/*
 * Confirm-button click handler for the auth-phone dialog that simply dismisses the dialog it was
 * built with.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class DialogDismissListener implements View.OnClickListener {
    final DialogViewBinder viewBinder;
    final AuthPhoneDialog dialog;

    DialogDismissListener(DialogViewBinder viewBinder, AuthPhoneDialog dialog) {
        this.viewBinder = viewBinder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing is all it does; the stored view binder is not consulted.
        this.dialog.dismiss();
    }
}
