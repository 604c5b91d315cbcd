/*
 * Sets up the avatar options dialog. bindView, called with the dialog's view, wires the
 * camera-or-photo, save and cancel controls to their listeners. Each listener gets this handler,
 * for access to the activity, and the dialog, so it can dismiss it.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class IconDialogHandler implements AuthPhoneDialog.ViewBinder {

    final PersonalIconDetailActivity activity;

    IconDialogHandler(final PersonalIconDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(final View view, final AuthPhoneDialog dialog) {
        TextView cameraOrPhoto = (TextView) view.findViewById(R.id.tv_modifier_icon_camera_or_photo);
        TextView save = (TextView) view.findViewById(R.id.tv_modifier_icon_save);
        RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.rl_modifier_icon_cancel);
        cameraOrPhoto.setOnClickListener(new CameraPhotoClickListener(this, dialog));
        save.setOnClickListener(new PersonalIconConfirmClickListener(this, dialog));
        cancel.setOnClickListener(new PersonalIconCancelClickListener(this, dialog));
    }
}
