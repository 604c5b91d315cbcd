package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.view.View;

/**
 * 返回
 */
class BackClickListener implements View.OnClickListener {
    final AddVideoSettingActivity activity;

    BackClickListener(AddVideoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Just closes the activity. Nothing is saved or confirmed here.
        activity.finish();
    }
}
