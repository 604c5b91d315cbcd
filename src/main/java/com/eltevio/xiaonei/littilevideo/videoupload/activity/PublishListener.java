/*
 * Entry to recording a little video: an empty stored user name brings up the register dialog,
 * otherwise the record screen opens.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 发小视频：未注册时先提示注册，否则去录制
 */
class PublishListener implements View.OnClickListener {
    final LittleVideoListActivity activity;

    PublishListener(LittleVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(PrefsHelper.getInstance().getUdidUserName())) {
            activity.showSingleButtonDialog();
        } else {
            Intent intent = new Intent(activity, TCVideoRecordActivity.class);
            // 1 selects little-video mode, which the record screen reads into mode.
            intent.putExtra("extra_data", 1);
            activity.startActivity(intent);
        }
    }
}
