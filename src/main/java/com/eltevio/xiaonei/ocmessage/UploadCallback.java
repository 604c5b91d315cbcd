/*
 * Collects the results of one batch of image uploads for ReportAssociationActivity and writes them
 * straight into that activity's shared lists, counter and dialog. Every success or failure
 * increments activity.pendingUploads. When that counter reaches count, the batch is finished, so
 * the loading dialog closes and the counter goes back to zero for the next batch.
 */
package com.eltevio.xiaonei.ocmessage;

import android.widget.Toast;

import com.eltevio.dgc.entity.DynamicPicListEntity;
import com.eltevio.dgc.mvp.view.UploadListener;

class UploadCallback implements UploadListener {

    final ReportAssociationActivity activity;
    final int count;

    UploadCallback(ReportAssociationActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void onUploadProgress(String progress) {

    }

    @Override
    public void onUploadSuccess(String imgId, String path) {
        activity.pendingUploads++;
        activity.imagePaths.add(imgId);
        activity.imageUrls.add(path);
        // Inserting before the last entry keeps that entry at the end. For example, with two
        // pictures plus the final slot (size 3), the new picture goes in at index 2.
        activity.selectedPics.add(activity.selectedPics.size() - 1, new DynamicPicListEntity(path));
        // limit reached: drop the "add picture" slot
        if (activity.selectedPics.size() == 10) {
            activity.checkEnabled = false;
            activity.selectedPics.remove(activity.selectedPics.size() - 1);
        }
        activity.picAdapter.notifyDataSetChanged();
        if (count == activity.pendingUploads) {
            activity.loadingDialog.dismiss();
            activity.pendingUploads = 0;
        }
    }

    @Override
    public void onUploadError(String path, String message) {
        // A failed upload still counts toward the batch, so the dialog closes even if some images
        // fail. The error toast appears only when the failure is not the last result of the batch.
        activity.pendingUploads++;
        if (activity.pendingUploads == count) {
            activity.loadingDialog.dismiss();
            activity.pendingUploads = 0;
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
