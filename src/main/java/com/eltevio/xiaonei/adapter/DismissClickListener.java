package com.eltevio.xiaonei.adapter;

import android.view.View;

import com.eltevio.dgc.widget.CustomDialog;

class DismissClickListener implements View.OnClickListener {

    final CustomDialog dialog;
    final JoinDialogViewListener listener;

    DismissClickListener(JoinDialogViewListener listener, CustomDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
