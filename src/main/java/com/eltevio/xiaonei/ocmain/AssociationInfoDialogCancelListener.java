/*
 * Cancel button handler for a dialog opened by JoinAssociationDialogHandler; a click only
 * dismisses that dialog and starts no request.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class AssociationInfoDialogCancelListener implements View.OnClickListener {

    final JoinAssociationDialogHandler parent;
    final AuthPhoneDialog dialog;

    AssociationInfoDialogCancelListener(JoinAssociationDialogHandler parent, AuthPhoneDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
