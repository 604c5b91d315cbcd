/*
 * Retry click for a failed image upload: it sends the file again through the presenter stored for
 * its path.
 */
package com.eltevio.dgc.channel.file;

import android.view.View;

import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;

import selnotia.fileio.StringUtils;

class RetryUploadClickListener implements View.OnClickListener {
    final ImageUploadCallback callback;
    final String imagePath;

    RetryUploadClickListener(ImageUploadCallback imageuploadcallback , String path) {
        callback = imageuploadcallback;
        imagePath = path;
    }

    @Override
    public void onClick(View view) {
        UploadPicPresenter uploadPicPresenter = callback.owner.uploadPresenters.get(imagePath);
        if (null != uploadPicPresenter) {
            // The key is built from the path alone, so every retry of the same file reuses the
            // same key; if no presenter is stored, nothing happens.
            uploadPicPresenter.upload(imagePath, "post_" + StringUtils.md5(imagePath).hashCode(), true, 0, false);
        }
    }
}
