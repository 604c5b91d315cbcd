/*
 * Thin static wrappers around Glide for loading a url, a url with a placeholder, or a drawable
 * resource into an ImageView.
 */
package com.eltevio.dgc.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    /**
     * 加载网络图片到 ImageView
     */
    public static void load(Context context, String url, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载网络图片，加载中和加载失败时显示 placeholderRes
     */
    public static void loadWithPlaceholder(Context context, String url, int placeholderRes, ImageView imageView) {
        // The same placeholder is shown while loading and stays if the load fails.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载本地资源图片
     */
    public static void loadDrawable(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
