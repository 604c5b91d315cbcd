/*
 * Closes the given action-sheet dialog when the cancel entry of the image action sheet is tapped.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class DismissClickListener2 implements View.OnClickListener {
    final ImageActionsBinder parent;
    final AuthPhoneDialog dialog;

    DismissClickListener2(ImageActionsBinder parent, AuthPhoneDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
