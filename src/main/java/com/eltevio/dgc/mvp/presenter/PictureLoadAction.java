/*
 * Loads the given image URL with Glide into the owner's image view, center-cropped, using the full
 * disk cache strategy. It passes the application context, so the request is not tied to an
 * activity lifecycle.
 */
package com.eltevio.dgc.mvp.presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import rx.functions.Action0;

/**
 * 上传成功后延时加载服务器上的图片
 */
class PictureLoadAction implements Action0 {
    final PictureUploadPresenter owner;
    final String url;

    PictureLoadAction(PictureUploadPresenter presenter, String url) {
        this.owner = presenter;
        this.url = url;
    }

    @Override
    public void call() {
        Glide.with(owner.context.getApplicationContext())
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(owner.imageView);
    }
}
