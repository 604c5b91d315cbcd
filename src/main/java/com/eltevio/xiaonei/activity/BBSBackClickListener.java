/*
 * Click handler that finishes CommunityBBSActivity, closing the board screen when its back control
 * is tapped.
 */
package com.eltevio.xiaonei.activity;

import android.view.View;

class BBSBackClickListener implements View.OnClickListener {
    final CommunityBBSActivity activity;

    BBSBackClickListener(CommunityBBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
