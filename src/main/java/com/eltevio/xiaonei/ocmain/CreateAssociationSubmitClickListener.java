/*
 * Submit button handler: createAssociation runs only when the activity's checkInput returns true,
 * so rejected input sends no request.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class CreateAssociationSubmitClickListener implements View.OnClickListener {
    final CreateAssociationActivity activity;

    CreateAssociationSubmitClickListener(CreateAssociationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInput()) {
            activity.createAssociation();
        }
    }
}
