package com.eltevio.xiaonei.ocmain;

import android.view.View;

import com.eltevio.dgc.widget.CustomDialog;

class AssociationInfoDialogCancelListener implements View.OnClickListener {

    final JoinAssociationDialogHandler parent;
    final CustomDialog dialog;

    AssociationInfoDialogCancelListener(JoinAssociationDialogHandler parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
