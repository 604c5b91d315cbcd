/*
 * Click handler that closes the association member screen by calling finish on the activity passed
 * to its constructor.
 */
package com.eltevio.xiaonei.ocmessage;

import android.view.View;

final class AssociationMemberBackListener implements View.OnClickListener{

    private final AssociationMemberActivity activity;

    AssociationMemberBackListener(AssociationMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
