/*
 * Publish button handler on the video settings screen; each click goes straight to the activity's
 * submitPost with no checks of its own.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.view.View;

/**
 * 发表视频帖子
 */
class PublishClickListener implements View.OnClickListener {
    final AddVideoSettingActivity activity;

    PublishClickListener(AddVideoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPost();
    }
}
