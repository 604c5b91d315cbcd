/*
 * Restarts a failed image upload when its retry area is tapped, reusing the presenter the write
 * fragment keeps for that image path.
 */
package com.eltevio.dgc.channel;

import android.view.View;

import com.eltevio.dgc.mvp.presenter.UploadPicPresenter;

import selnotia.fileio.StringUtils;

class RetryUploadClickListener implements View.OnClickListener {
    final UploadCallback callback;
    final String imagePath;

    RetryUploadClickListener(UploadCallback callback, String imagePath) {
        this.callback = callback;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        UploadPicPresenter presenter = callback.fragment.uploadPresenters.get(imagePath);
        // With no presenter, for example after a success removed it, the tap does nothing; the
        // upload tag comes from the path's MD5, so a retry reuses the same tag.
        if (presenter != null) {
            presenter.upload(imagePath, "post_" + StringUtils.md5(imagePath).hashCode(), true, 0, false);
        }
    }
}
