/*
 * Glide target that writes the loaded bitmap to path through FileUtils.saveBitmap and shows a long
 * toast with the outcome. On success the toast also shows the path.
 */
package com.eltevio.xiaonei.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.eltevio.xiaonei.common.FileUtils;

import selnotia.gamecommunity.R;

/**
 * 把取到的图片存为 path（JPEG），提示结果
 */
class SaveImageTarget extends SimpleTarget<Bitmap> {
	final QrImageLongClickListener owner;
	final String path;
	/**
	 * Used only for the toasts and their string lookups.
	 */
	final Context context;

	SaveImageTarget(QrImageLongClickListener owner, int width, int height, String path, Context context) {
		// SimpleTarget takes width and height as the size Glide should load the bitmap at.
		super(width, height);
		this.owner = owner;
		this.path = path;
		this.context = context;
	}

	@Override
	public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
		if (FileUtils.saveBitmap(bitmap, path)) {
			Toast.makeText(context, context.getString(R.string.xn_save_success) + "：" + path, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, context.getString(R.string.xn_save_failed), Toast.LENGTH_LONG).show();
		}
	}
}
