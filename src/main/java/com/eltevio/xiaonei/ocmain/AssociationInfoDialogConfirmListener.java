/*
 * Confirm button handler for the join dialog: it passes the handler's app kind and the text typed
 * into the dialog to the activity's joinGroup, then dismisses the dialog.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class AssociationInfoDialogConfirmListener implements View.OnClickListener {

    final JoinAssociationDialogHandler panel;
    final EditText editText;
    final AuthPhoneDialog dialog;

    AssociationInfoDialogConfirmListener(JoinAssociationDialogHandler panel, EditText editText, AuthPhoneDialog dialog) {
        this.panel = panel;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Trimming means input made only of spaces reaches joinGroup as an empty string.
        panel.activity.joinGroup(panel.appInfo.app_kind, editText.getText().toString().trim());
        dialog.dismiss();
    }
}
