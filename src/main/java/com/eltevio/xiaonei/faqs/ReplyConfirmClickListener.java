/*
 * Confirm button listener for ReplyConfirmDialogCallback. It sends the accept request through the
 * adapter, then closes the dialog.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class ReplyConfirmClickListener implements View.OnClickListener {
    final ReplyConfirmDialogCallback callback;
    final AuthPhoneDialog dialog;

    ReplyConfirmClickListener(ReplyConfirmDialogCallback callback, AuthPhoneDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The label and answer come from the dialog callback, not from the tapped confirm button.
        callback.adapter.submitAccept(callback.view, callback.item);
        dialog.dismiss();
    }
}
