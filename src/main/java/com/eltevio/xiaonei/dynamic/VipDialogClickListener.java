/*
 * Dialog button handler that dismisses the dialog and opens the VIP page, starting it from the
 * binder's activity with an "open" extra of 0.
 */
package com.eltevio.xiaonei.dynamic;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.VipPageActivity;
import com.eltevio.dgc.widget.AuthPhoneDialog;

class VipDialogClickListener implements View.OnClickListener {

    final VipDialogBinder dialogBinder;
    final AuthPhoneDialog dialog;

    VipDialogClickListener(VipDialogBinder dialogBinder, AuthPhoneDialog dialog) {
        this.dialogBinder = dialogBinder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The intent's context comes from the clicked view, but the binder's activity is what
        // launches it.
        Intent intent = new Intent(view.getContext(), VipPageActivity.class);
        intent.putExtra("open", 0);
        dialogBinder.activity.startActivity(intent);
    }
}
