/*
 * Clears the in-memory images on the main thread and Glide's disk cache on a new thread. It then
 * deletes the app's image cache folder and shows a toast.
 */
package com.eltevio.dgc.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.eltevio.xiaonei.common.FileUtils;

/**
 * 清除图片缓存：内存中的图片、Glide 的磁盘缓存和应用的图片缓存目录
 */
class SettingClearImageCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClearImageCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Glide.get(activity).clearMemory();
        final Glide glide = Glide.get(activity);
        // Glide's clearDiskCache must not run on the main thread, so it gets its own thread; the
        // toast can appear before that thread finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
        FileUtils.deleteRecursively(FileUtils.getImageCacheDir().getAbsolutePath());
        activity.showToast("图片缓存已清除");
    }
}
