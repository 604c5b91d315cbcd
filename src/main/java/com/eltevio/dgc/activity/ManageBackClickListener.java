/*
 * Closes the activity it was created with when the bound view is clicked, without setting any
 * result.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.view.View;

/**
 * 社区管理：返回（CommunityManageActivity）
 */
class ManageBackClickListener implements View.OnClickListener {

    private final Activity activity;

    ManageBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
