/*
 * Click handler for the push dialog's close area; a tap dismisses the PushPostDialogFragment it
 * was built with.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class ClosePushDialogListener implements View.OnClickListener {
    final PushPostDialogFragment dialog;

    ClosePushDialogListener(PushPostDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
