package com.eltevio.xiaonei.common;

import android.view.View;

import com.eltevio.dgc.widget.CommonDialog;

class SaveImageClickListener implements View.OnClickListener {
    final ImageActionsBinder parent;
    final CommonDialog dialog;

    SaveImageClickListener(ImageActionsBinder parent, CommonDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.holder.saveImage(v.getContext(), parent.imageUrl);
        dialog.dismiss();
    }
}
