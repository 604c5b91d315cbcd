/*
 * Opens the photo picker for the create-association screen, with the add_head_img_action extra set
 * to 1.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.photoselector.AddPhotosActivity;

class CreateAssociationPhotoClickListener implements View.OnClickListener {
    final CreateAssociationActivity activity;

    CreateAssociationPhotoClickListener(CreateAssociationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddPhotosActivity.class);
        intent.putExtra("add_head_img_action", 1);
        // The picked result returns to the activity's onActivityResult with request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
