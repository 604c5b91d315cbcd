/*
 * Confirm button of a multi-purpose dialog: the callback's type picks which adapter action runs on
 * the callback's item, and the dialog closes afterwards.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final com.eltevio.dgc.widget.AuthPhoneDialog dialog;
    final MultiFuncDialogCallback callback;

    ConfirmClickListener(MultiFuncDialogCallback multiFuncDialogCallback, com.eltevio.dgc.widget.AuthPhoneDialog commonDialog) {
        this.callback = multiFuncDialogCallback;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        // Types 0 and 2 both submit an accept with a null first argument; any other type besides 1
        // runs only the dismissal.
        if (this.callback.type == 0 || this.callback.type == 2) {
            this.callback.adapter.submitAccept(null, this.callback.item);
        } else if (this.callback.type == 1) {
            this.callback.adapter.deleteReply(this.callback.item);
        }
        this.dialog.dismiss();
    }
}
