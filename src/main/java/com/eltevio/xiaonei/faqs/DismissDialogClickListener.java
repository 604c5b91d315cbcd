package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.widget.CustomDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final MultiFuncDialogCallback callback;
    final CustomDialog dialog;

    DismissDialogClickListener(MultiFuncDialogCallback callback, CustomDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
