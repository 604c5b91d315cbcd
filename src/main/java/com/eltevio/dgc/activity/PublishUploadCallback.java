/*
 * Receives the result of each picture upload in one batch picked on the publish page. A success
 * appends to the activity's uploaded ids and local paths and inserts a tile before the add tile.
 * Success and failure both count toward the batch, so the loading dialog closes once every picture
 * has reported.
 */
package com.eltevio.dgc.activity;

import android.widget.Toast;

import com.eltevio.dgc.entity.DynamicPicListEntity;
import com.eltevio.dgc.mvp.view.UploadListener;

/**
 * 发表动态页：一张图片上传的结果；本次选取的图片全部结束后关闭加载框
 */
class PublishUploadCallback implements UploadListener {

    final PublishDynamicActivity activity;
    /** 本次选取的图片数量 */
    final int imageCount;

    PublishUploadCallback(PublishDynamicActivity activity, int imageCount) {
        this.activity = activity;
        this.imageCount = imageCount;
    }

    @Override
    public void onUploadProgress(String message) {
        activity.loadingDialog.showLoading(message);
    }

    @Override
    public void onUploadSuccess(String imgId, String imgKey) {
        activity.uploadedUrls.add(imgId);
        activity.selectedPaths.add(imgKey);
        // Inserted at size minus one so the add tile stays last.
        activity.picList.add(activity.picList.size() - 1, new DynamicPicListEntity(imgKey));
        //最多9张,满了去掉添加按钮
        if (activity.picList.size() == 10) {
            // Ten entries means nine pictures plus the add tile; isReady stays false until a
            // deletion restores the tile.
            activity.isReady = false;
            activity.picList.remove(activity.picList.size() - 1);
        }
        activity.picAdapter.notifyDataSetChanged();
        PublishTextWatcher.updateButtons(activity, true);
        finishOne();
    }

    @Override
    public void onUploadError(String imgKey, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        finishOne();
    }

    private void finishOne() {
        activity.uploadedCount += 1;
        // The count lives on the activity and resets to 0 when the batch ends; with imageCount 3,
        // the third report closes the dialog.
        if (activity.uploadedCount >= imageCount) {
            activity.uploadedCount = 0;
            activity.loadingDialog.dismiss();
        }
    }
}
