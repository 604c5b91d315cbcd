/*
 * Collects per-image upload results for PublishFAQsActivity. Each success stores the image ID and
 * path, inserts a tile and enables publishing. Once the activity's shared uploadCount reaches the
 * batch size, the loading dialog closes and the count resets to 0.
 */
package com.eltevio.xiaonei.faqs;

import android.graphics.Color;
import android.widget.Toast;

import com.eltevio.dgc.entity.DynamicPicListEntity;
import com.eltevio.dgc.mvp.view.UploadListener;

class UploadCallback implements UploadListener {

    final PublishFAQsActivity activity;
    final int uploadTotal;

    UploadCallback(PublishFAQsActivity activity, int uploadTotal) {
        this.activity = activity;
        this.uploadTotal = uploadTotal;
    }

    @Override
    public void onUploadSuccess(String imgId, String path) {
        this.activity.uploadCount++;
        this.activity.imgIds.add(imgId);
        this.activity.pendingPaths.add(path);
        // Inserting at size minus one keeps the add-picture tile last.
        this.activity.picList.add(this.activity.picList.size() - 1, new DynamicPicListEntity(path));
        // Four entries means three images plus the add tile, so the add tile is dropped and
        // can_publish is cleared. PicRemoveListener restores the tile.
        if (this.activity.picList.size() == 4) {
            this.activity.can_publish = false;
            this.activity.picList.remove(this.activity.picList.size() - 1);
        }
        this.activity.picAdapter.notifyDataSetChanged();
        // uploadCount is also advanced by onUploadError, so a batch of 3 with one failure still
        // reaches 3 and closes the dialog.
        if (this.uploadTotal == this.activity.uploadCount) {
            this.activity.loadingDialog.dismiss();
            this.activity.uploadCount = 0;
        }
        this.activity.nextButton.setTextColor(Color.parseColor("#ff6600"));
        this.activity.nextButton.setEnabled(true);
        this.activity.cancelButton.setTextColor(Color.parseColor("#777777"));
    }

    @Override
    public void onUploadError(String path, String message) {
        this.activity.uploadCount++;
        // A toast appears only for failures that are not the last result. A failure arriving last
        // just closes the dialog, and its message is not shown.
        if (this.activity.uploadCount == this.uploadTotal) {
            this.activity.loadingDialog.dismiss();
            this.activity.uploadCount = 0;
        } else {
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUploadProgress(String progress) {
    }
}
