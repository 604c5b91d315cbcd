/*
 * Runs the caller's click listener and then dismisses the alert, so the listener runs while the
 * dialog is still showing.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final IosAlertDialog dialog;
    final View.OnClickListener listener;

    PositiveClickListener(IosAlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        dialog.dialog.dismiss();
    }
}
