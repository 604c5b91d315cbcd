/*
 * Closes the join dialog when its cancel button is tapped. It stores the JoinDialogViewListener,
 * but onClick uses only the dialog.
 */
package com.eltevio.xiaonei.adapter;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class DismissClickListener implements View.OnClickListener {

    final AuthPhoneDialog dialog;
    final JoinDialogViewListener listener;

    DismissClickListener(JoinDialogViewListener listener, AuthPhoneDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
