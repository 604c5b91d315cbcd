/*
 * Scan action of the dialog: loads the parent's image url as a bitmap with Glide. When the bitmap
 * arrives, DecodeTarget closes the dialog and asks the owner to decode a QR code from it, with
 * UTF-8 as the character set hint. A decoded result goes to the owner's handleResult; otherwise a
 * short "cannot recognise" toast appears.
 */
package com.eltevio.xiaonei.scan;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.eltevio.dgc.widget.AuthPhoneDialog;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Hashtable;

/**
 * 识别图中二维码：取到图片后解码，识别不出时提示
 */
class ScanImageClickListener implements View.OnClickListener {
	final ScanDialogListener parent;
	final AuthPhoneDialog dialog;

	ScanImageClickListener(ScanDialogListener parent, AuthPhoneDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog stays open while the image loads; it is closed only in onResourceReady.
		Glide.with(v.getContext()).load(parent.url).asBitmap().into(new DecodeTarget(this, v));
	}

	static class DecodeTarget extends SimpleTarget<Bitmap> {
		final ScanImageClickListener listener;
		final View view;

		DecodeTarget(ScanImageClickListener listener, View view) {
			this.listener = listener;
			this.view = view;
		}

		@Override
		public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
			Hashtable<DecodeHintType, String> hints = new Hashtable<>();
			// The hint tells ZXing to read the code's byte content as UTF-8 text.
			hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
			listener.dialog.dismiss();
			Result result = listener.parent.owner.decodeQrCode(resource, hints);
			// A null result from decodeQrCode counts as no readable code in the image.
			if (result == null) {
				Toast.makeText(view.getContext(), "不能识别该图片！", Toast.LENGTH_SHORT).show();
			} else {
				listener.parent.owner.handleResult(result);
			}
		}
	}
}
