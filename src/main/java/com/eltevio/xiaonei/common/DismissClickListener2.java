package com.eltevio.xiaonei.common;

import android.view.View;

import com.eltevio.dgc.widget.CommonDialog;

class DismissClickListener2 implements View.OnClickListener {
    final ImageActionsBinder parent;
    final CommonDialog dialog;

    DismissClickListener2(ImageActionsBinder parent, CommonDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
