/*
 * Handles the tap that confirms a publish type. The chooser activity's publishType indexes
 * K_STATUS, and the channel type found there picks the next screen. That is either the video
 * recorder, or the activity's own target intent built for a channel. The channel comes from the
 * intent, or is built from its kind_id. The chooser is finished after the new screen starts.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.content.Intent;
import android.view.View;

import com.eltevio.db.bean.Channel;

/**
 * 选择发表方式的第一种方式：小买卖用短视频，图文用大图，付费文件/知识用现金
 */
class TypeOneClickListener implements View.OnClickListener {
    /** 各发表类型（extra_data 0~3）对应的频道类型 */
    static final int[] K_STATUS = {16384, 2, 8192, 32};
    final ChoosePublishTypeActivity activity;

    TypeOneClickListener(ChoosePublishTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A publishType out of range, such as -1 or 4, makes the tap do nothing instead of
        // throwing ArrayIndexOutOfBoundsException.
        if (activity.publishType < 0 || activity.publishType >= K_STATUS.length) {
            return;
        }
        Channel channel = activity.getIntent().getParcelableExtra("pindao_info");
        // Without a parcelled channel, a bare one is built with its id copied from kind_id.
        if (channel == null) {
            channel = new Channel();
            channel.setKind_id(activity.getIntent().getStringExtra("kind_id"));
            channel.setId(channel.getKind_id());
        }
        int kStatus = K_STATUS[activity.publishType];
        Intent intent;
        // Type 16384 (index 0) does not use the channel and opens the recorder with extra_data 0.
        // Every other type stamps its k_status on the channel before handing it to
        // buildTargetIntent.
        if (kStatus == 16384) {
            intent = new Intent(activity, TCVideoRecordActivity.class);
            intent.putExtra("extra_data", 0);
        } else {
            channel.setK_status(kStatus);
            intent = activity.buildTargetIntent(channel);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
