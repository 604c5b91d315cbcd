/*
 * Reports the progress and result of one post image upload to the photo grid adapter. Updates are
 * keyed by the image key given at construction.
 */
package com.eltevio.dgc.mvp.presenter;

import com.eltevio.dgc.adapter.PhotoGridAdapter;
import com.eltevio.dgc.mvp.view.UploadListener;

import selnotia.gamecommunity.R;

/**
 * 帖子图片上传进度及状态显示
 */

public class PostUploadPresenter implements UploadListener {
    private PhotoGridAdapter target;
    /**
     * This stored key, not the key passed to the callbacks, selects the grid entry to update.
     */
    private String key;

    public PostUploadPresenter(PhotoGridAdapter adapter, String imgKey) {
        this.target = adapter;
        this.key = imgKey;
    }

    @Override
    public void onUploadProgress(String message) {
        target.setUploadStatus(key, message);
    }

    @Override
    public void onUploadSuccess(String imgId, String imgKey) {
        target.setUploadStatus(key, target.getContext().getString(R.string.oc_pic_post_picture_upload_success));
        // Records the server image id for this key after the success status text is set.
        target.setUploadedImageId(key, imgId);
    }

    @Override
    public void onUploadError(String tag, String data) {
        // The error text becomes the status shown for this entry.
        target.setUploadStatus(key, data);
    }
}
