/*
 * Closes the activity it was given when the bound view is clicked; no result is set.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.view.View;

/**
 * 成员管理：返回（CommunityMemManageActivity）
 */
class MemManageBackClickListener implements View.OnClickListener {

    private final Activity activity;

    MemManageBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
