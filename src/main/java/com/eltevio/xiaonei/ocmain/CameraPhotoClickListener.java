/*
 * Handles the camera-or-photo choice in the avatar options dialog by closing the dialog and
 * opening the photo picker for a result on the icon detail activity.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.photoselector.AddPhotosActivity;
import com.eltevio.dgc.widget.AuthPhoneDialog;

class CameraPhotoClickListener implements View.OnClickListener {
    final IconDialogHandler parent;
    final AuthPhoneDialog dialog;

    CameraPhotoClickListener(final IconDialogHandler iconDialogHandler, final AuthPhoneDialog dialog) {
        this.parent = iconDialogHandler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        Intent intent = new Intent(parent.activity, AddPhotosActivity.class);
        intent.putExtra("add_head_img_action", 1);
        // Request code 1 is the value the activity must match in onActivityResult to recognise
        // this picker's result.
        parent.activity.startActivityForResult(intent, 1);
    }
}
