package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.view.View;

/**
 * 返回
 */
class BackListener implements View.OnClickListener {
    final LittleVideoListActivity activity;

    BackListener(LittleVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Just closes the activity. Nothing is saved or confirmed.
        activity.finish();
    }
}
