package com.eltevio.xiaonei.faqs;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final com.eltevio.dgc.widget.AuthPhoneDialog dialog;
    final MultiFuncDialogCallback callback;

    ConfirmClickListener(MultiFuncDialogCallback multiFuncDialogCallback, com.eltevio.dgc.widget.AuthPhoneDialog commonDialog) {
        this.callback = multiFuncDialogCallback;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.callback.position == 0 || this.callback.position == 2) {
            this.callback.adapter.operateReply(null, this.callback.info);
        } else if (this.callback.position == 1) {
            this.callback.adapter.deleteReply(this.callback.info);
        }
        this.dialog.dismiss();
    }
}
