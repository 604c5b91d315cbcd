/*
 * Glide target that receives the downloaded image file before the share panel opens. If the file
 * exists, its path becomes the share image. The share panel is shown whether the download succeeds
 * or fails, so a failed download only drops the image.
 */
package selnotia.lbbs;

import android.graphics.drawable.Drawable;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * 分享到微博前先下载帖子的第一张图片，作为本地图片分享
 */
class ShareImageSubscriber extends SimpleTarget<File> {
    final LbbsPostViewActivity activity;
    final OnekeyShare share;

    ShareImageSubscriber(LbbsPostViewActivity activity, OnekeyShare share) {
        this.activity = activity;
        this.share = share;
    }

    @Override
    public void onResourceReady(File file, GlideAnimation<? super File> animation) {
        if (file.exists()) {
            share.setImagePath(file.getAbsolutePath());
        }
        share.show(activity);
    }

    @Override
    public void onLoadFailed(Exception error, Drawable errorDrawable) {
        super.onLoadFailed(error, errorDrawable);
        share.show(activity);
    }
}
