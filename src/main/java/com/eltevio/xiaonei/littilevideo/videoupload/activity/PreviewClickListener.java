/*
 * Plays the recorded video in an external player when the cover is tapped; a null or missing path,
 * or no app able to play it, ends in a toast instead.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * 点封面：用系统播放器预览录好的视频
 */
class PreviewClickListener implements View.OnClickListener {
    final AddVideoSettingActivity activity;
    final String videoPath;

    PreviewClickListener(AddVideoSettingActivity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void onClick(View v) {
        if (videoPath == null || !new File(videoPath).exists()) {
            activity.showToast("视频文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with a generic video type lets any installed player that handles video match.
        intent.setDataAndType(Uri.fromFile(new File(videoPath)), "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.showToast("没有可以播放视频的应用");
        }
    }
}
