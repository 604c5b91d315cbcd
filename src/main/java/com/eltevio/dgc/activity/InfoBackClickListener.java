/*
 * Back button on the community info screen; it only finishes the activity and sets no result.
 */
package com.eltevio.dgc.activity;

import android.app.Activity;
import android.view.View;

/**
 * 社区信息：返回（CommunityInfoActivity）
 */
class InfoBackClickListener implements View.OnClickListener {

    private final Activity activity;

    InfoBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
