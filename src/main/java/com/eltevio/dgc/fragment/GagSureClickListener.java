/*
 * Confirm-button handler: passes the current reason text to the dialog's listener when one is set,
 * then always dismisses the dialog.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class GagSureClickListener implements View.OnClickListener {

    final GagDialogFragment owner;

    GagSureClickListener(GagDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.listener) {
            owner.listener.onSubmit(owner.reasonEdit.getText().toString());
        }
        owner.dismiss();
    }
}
