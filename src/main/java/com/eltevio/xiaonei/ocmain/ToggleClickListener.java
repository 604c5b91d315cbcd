/*
 * Click handler that calls the activity's toggle with true on every click and keeps no state
 * beyond the activity reference.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final CreateAssociationSuccessfulActivity activity;

    ToggleClickListener(CreateAssociationSuccessfulActivity createAssociationSuccessfulActivity) {
        this.activity = createAssociationSuccessfulActivity;
    }

    public void onClick(View view) {
        this.activity.toggle(true);
    }
}
