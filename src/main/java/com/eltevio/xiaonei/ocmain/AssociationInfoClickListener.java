/*
 * Click handler that opens the activity's join dialog, passing the activity's appInfo as it stands
 * at click time and its context.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

class AssociationInfoClickListener implements View.OnClickListener {
    final AssociationInfoActivity activity;

    AssociationInfoClickListener(AssociationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showJoinDialog(activity.appInfo, activity.getActivityContext());
    }
}
