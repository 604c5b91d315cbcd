/*
 * Click handler that closes the owning CommunityDynamicActivity by calling finish on it, ignoring
 * the clicked view.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final CommunityDynamicActivity activity;

    CloseClickListener2(CommunityDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
