/*
 * Glide target that receives the share image as a downloaded file and then opens the OnekeyShare
 * panel on the detail activity. When the file exists, its absolute path becomes the share image.
 * If the file is missing or the load fails, the panel still opens without an image.
 */
package com.eltevio.xiaonei.dynamic;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;

class ShareImageTarget extends SimpleTarget<File> {

    final DynamicDetailInfoActivity activity;

    final OnekeyShare share;

    ShareImageTarget(DynamicDetailInfoActivity activity, OnekeyShare share) {
        this.activity = activity;
        this.share = share;
    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
        if (resource.exists()) {
            share.setImagePath(resource.getAbsolutePath());
        }
        share.show(activity);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The superclass failure handling runs before the panel is shown.
        super.onLoadFailed(e, errorDrawable);
        share.show(activity);
    }
}
