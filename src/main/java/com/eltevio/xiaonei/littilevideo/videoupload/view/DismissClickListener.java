/*
 * Click handler that closes the given dialog, then calls the dialog's cancel listener only if one
 * is set, so cancelling needs no extra null check by callers.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.view;

import android.view.View;

/**
 * Dismisses the dialog and notifies its cancel listener
 */
class DismissClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    DismissClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel();
        }
    }

}
