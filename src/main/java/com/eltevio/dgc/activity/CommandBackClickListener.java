/*
 * Closes the given activity when its back control is clicked.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.view.View;

/**
 * 口令：返回（CommunityCommandActivity）
 */
class CommandBackClickListener implements View.OnClickListener {

    private final Activity activity;

    CommandBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
