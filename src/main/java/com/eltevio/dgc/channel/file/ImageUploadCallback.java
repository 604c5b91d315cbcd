/*
 * Upload listener for one inline image. It reports progress, success and failure into the
 * fragment's map of image views keyed by file path, and on failure wires up a retry click.
 */
package com.eltevio.dgc.channel.file;

import android.widget.Toast;

import com.eltevio.dgc.mvp.view.UploadListener;
import com.eltevio.xiaonei.widget.content.editview.RichImageView;

import selnotia.gamecommunity.R;

class ImageUploadCallback implements UploadListener {
    final FilePostThirdFragment owner;
    final String imagePath;

    ImageUploadCallback(FilePostThirdFragment filepostthirdfragment , String path) {
        owner = filepostthirdfragment;
        imagePath = path;
    }

    @Override
    public void onUploadProgress(String percent) {
        // Progress looks up the path given at construction, whereas success and error use the path
        // passed in.
        RichImageView imageView = owner.richImageViews.get(imagePath);
        if (null != imageView) {
            imageView.setUploadPercent(percent);
        }
    }

    @Override
    public void onUploadSuccess(String infoId , String path) {
        RichImageView imageView = owner.richImageViews.get(path);
        if (null != imageView) {
            imageView.showUploadResult(false, infoId);
            imageView.getUploadLayout().setOnClickListener(null);
            // Removing both map entries ends tracking, so later callbacks and retry clicks for
            // this path find nothing and do nothing.
            owner.richImageViews.remove(path);
            owner.uploadPresenters.remove(path);
        }
    }

    @Override
    public void onUploadError(String path , String errMsg) {
        Toast.makeText(owner.getActivity(), errMsg, Toast.LENGTH_SHORT).show();
        RichImageView imageView = owner.richImageViews.get(path);
        if (null != imageView) {
            // The map entries are kept on error so the retry listener can still find the
            // presenter.
            imageView.setUploadPercent(owner.getResources().getString(R.string.xn_upload_file_and_retry));
            //添加点击事件重试
            imageView.getUploadLayout().setOnClickListener(new RetryUploadClickListener(this, path));
        }
    }
}
