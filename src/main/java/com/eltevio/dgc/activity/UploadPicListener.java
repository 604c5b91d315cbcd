/*
 * Reports a proof-image upload on the apply screen. Progress text goes into the loading dialog,
 * success places the image in the slot chosen by selectedImageIndex, and failure shows a toast.
 */
package com.eltevio.dgc.activity;

import com.eltevio.dgc.mvp.view.UploadListener;

/**
 * 申请加V：证件图片上传的进度、结果；成功后把图片放到所选的位置（工作证、身份证正面、反面）
 */
class UploadPicListener implements UploadListener {
    final ApplyForVActivity activity;

    UploadPicListener(ApplyForVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadProgress(String message) {
        activity.loadingDialog.showLoading("正在上传图片中..." + message);
    }

    @Override
    public void onUploadSuccess(String imgId, String imgKey) {
        activity.loadingDialog.dismiss();
        // The slot index is read when the upload succeeds, so the image lands in whichever slot is
        // selected at that moment.
        activity.imageFragment.setImage(imgKey, imgId, activity.selectedImageIndex);
    }

    @Override
    public void onUploadError(String imgKey, String message) {
        activity.loadingDialog.dismiss();
        activity.showToast(message);
    }
}
