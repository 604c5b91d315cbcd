/*
 * Starts the scan action: loads the binder's imageUrl as a bitmap with Glide into a
 * QrDecodeTarget, which later dismisses the sheet and decodes it.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.widget.AuthPhoneDialog;

class ScanImageClickListener implements View.OnClickListener {
    final ImageActionsBinder parent;
    final AuthPhoneDialog dialog;

    ScanImageClickListener(ImageActionsBinder parent, AuthPhoneDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Glide.with(v.getContext()).load(parent.imageUrl).asBitmap().into(new QrDecodeTarget(this, v));
    }
}
