/*
 * Receives the bitmap Glide loaded for the scan action, closes the action sheet and decodes the
 * bitmap as a QR code. It reaches the long-click holder through ScanImageClickListener and then
 * ImageActionsBinder.
 */
package com.eltevio.xiaonei.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.DecodeHintType;

import java.util.Hashtable;

class QrDecodeTarget extends SimpleTarget<Bitmap> {
    final ScanImageClickListener parent;
    final View view;

    QrDecodeTarget(ScanImageClickListener parent, View v) {
        this.parent = parent;
        this.view = v;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The character-set hint tells the decoder to read the payload as UTF-8; a null result
        // shows a cannot-recognize toast instead of calling onQrScanned.
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        parent.dialog.dismiss();
        if (parent.parent.holder.decodeQrCode(resource, hints) == null) {
            Toast.makeText(view.getContext(), "不能识别该图片！", Toast.LENGTH_SHORT).show();
        } else {
            parent.parent.holder.onQrScanned(parent.parent.holder.decodeQrCode(resource, hints));
        }
    }
}
