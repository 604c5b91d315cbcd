/*
 * Glide target that receives the share image as a file and then opens the one-key share panel.
 */
package com.eltevio.xiaonei.faqs;

import android.graphics.drawable.Drawable;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

class ShareImageTarget extends SimpleTarget<File> {
    final FAQsDetailActivity activity;
    final OnekeyShare share;

    ShareImageTarget(FAQsDetailActivity activity, OnekeyShare share) {
        this.activity = activity;
        this.share = share;
    }

    @Override
    public void onResourceReady(File file, GlideAnimation<? super File> animation) {
        // The image path is set only if the downloaded file exists; otherwise the share opens
        // without an image.
        if (file.exists()) {
            this.share.setImagePath(file.getAbsolutePath());
        }

        this.share.show(this.activity);
    }

    @Override
    public void onLoadFailed(Exception error, Drawable errorDrawable) {
        // On failure the panel still opens, so the share goes ahead without the image instead of
        // being dropped.
        super.onLoadFailed(error, errorDrawable);
        this.share.show(this.activity);
    }
}
