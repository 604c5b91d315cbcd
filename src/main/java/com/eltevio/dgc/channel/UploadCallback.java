/*
 * Receives progress, success and error events for one image upload and updates the matching image
 * view in the write fragment. Views and presenters are looked up by image path in the fragment's
 * maps. Success removes both entries, while an error turns the view's upload area into a retry
 * button.
 */
package com.eltevio.dgc.channel;

import android.widget.Toast;

import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.xiaonei.widget.content.editview.RichImageView;

import selnotia.gamecommunity.R;

class UploadCallback implements UploadListener {
    final FileWriteFragment fragment;
    final String imagePath;

    UploadCallback(FileWriteFragment fragment, String imagePath) {
        this.fragment = fragment;
        this.imagePath = imagePath;
    }

    @Override
    public void onUploadProgress(String result) {
        // Progress is applied to the view registered under this callback's own stored path.
        RichImageView view = fragment.uploadImageViews.get(imagePath);
        if (view != null) {
            view.setUploadPercent(result);
        }
    }

    @Override
    public void onUploadSuccess(String url, String result) {
        // Success and error look up the view by the path reported with the event rather than the
        // stored path.
        RichImageView view = fragment.uploadImageViews.get(result);
        if (view != null) {
            view.showUploadResult(false, url);
            // Clearing the listener keeps an earlier retry listener from restarting a finished
            // upload.
            view.getUploadLayout().setOnClickListener(null);
            fragment.uploadImageViews.remove(result);
            fragment.uploadPresenters.remove(result);
        }
    }

    @Override
    public void onUploadError(String result, String message) {
        // The message is shown even when no view is registered for the path.
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        RichImageView view = fragment.uploadImageViews.get(result);
        if (view != null) {
            view.setUploadPercent(fragment.getResources().getString(R.string.xn_upload_file_and_retry));
            view.getUploadLayout().setOnClickListener(new RetryUploadClickListener(this, result));
        }
    }
}
