/*
 * Takes the result of one picture upload for the publish screen and updates that screen's shared
 * lists, counter and buttons. index is the number of callbacks expected in the batch. Every
 * success or error raises pendingUploads, and when the count equals index the loading dialog is
 * dismissed and the counter is reset for the next batch.
 */
package com.eltevio.xiaonei.dynamic;

import android.graphics.Color;
import android.widget.Toast;

import com.eltevio.dgc.entity.DynamicPicListEntity;
import com.eltevio.dgc.mvp.view.UploadListener;

class PicUploadCallback implements UploadListener {

    final PublishDynamicActivity2 activity;
    final int index;

    PicUploadCallback(
            PublishDynamicActivity2 activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onUploadProgress(String message) {
        /* no-op */
    }

    @Override
    public void onUploadSuccess(String xiugaiPath, String picUrl) {
        activity.pendingUploads += 1;
        activity.uploadedUrls.add(xiugaiPath);
        activity.uploadedPaths.add(picUrl);
        // Each picture goes in before the list's last entry, so that entry stays at the end. At 10
        // entries (nine pictures plus the last entry), the last entry is removed and canPublish is
        // cleared.
        activity.picList.add(activity.picList.size() - 1, new DynamicPicListEntity(picUrl));
        if (activity.picList.size() == 10) {
            activity.canPublish = false;
            activity.picList.remove(activity.picList.size() - 1);
        }
        activity.picAdapter.notifyDataSetChanged();
        if (index == activity.pendingUploads) {
            activity.loadingDialog.dismiss();
            activity.pendingUploads = 0;
        }
        activity.publishButton.setTextColor(Color.parseColor("#ff6600"));
        activity.publishButton.setEnabled(true);
        activity.cancelButton.setTextColor(Color.parseColor("#777777"));
    }

    @Override
    public void onUploadError(String s, String message) {
        activity.pendingUploads += 1;
        if (activity.pendingUploads == index) {
            activity.loadingDialog.dismiss();
            activity.pendingUploads = 0;
        } else {
            // The error message shows as a toast only for callbacks before the last one in the
            // batch.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
