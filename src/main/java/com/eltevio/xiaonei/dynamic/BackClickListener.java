/*
 * Click handler that closes the owning DynamicDetailInfoActivity by calling finish on it, ignoring
 * the clicked view.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final DynamicDetailInfoActivity activity;

    BackClickListener(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
