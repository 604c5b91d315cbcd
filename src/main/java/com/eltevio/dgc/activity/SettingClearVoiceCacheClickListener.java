/*
 * Deletes the audio_record folder under the app's cache directory, together with its contents,
 * then shows a confirmation toast.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.eltevio.xiaonei.common.FileUtils;

import java.io.File;

/**
 * 清除语音缓存（录音文件目录 audio_record）
 */
class SettingClearVoiceCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClearVoiceCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The path is rebuilt from getCacheDir() on each tap.
        FileUtils.deleteRecursively(new File(activity.getCacheDir(), "audio_record").getAbsolutePath());
        activity.showToast("语音缓存已清除");
    }
}
