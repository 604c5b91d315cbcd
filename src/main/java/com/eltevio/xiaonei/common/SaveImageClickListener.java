/*
 * Saves the sheet's image by passing the tapped view's context and the binder's imageUrl to the
 * holder's saveImage, then closes the action sheet.
 */
package com.eltevio.xiaonei.common;

import android.view.View;

import com.eltevio.dgc.widget.AuthPhoneDialog;

class SaveImageClickListener implements View.OnClickListener {
    final ImageActionsBinder parent;
    final AuthPhoneDialog dialog;

    SaveImageClickListener(ImageActionsBinder parent, AuthPhoneDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.holder.saveImage(v.getContext(), parent.imageUrl);
        dialog.dismiss();
    }
}
