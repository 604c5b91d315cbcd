/*
 * Sizes and fills a chat message's image view once Glide delivers the bitmap. The view's layout
 * params are scaled from the bitmap's pixel size by the adapter's spacingPx, the short side of a
 * strongly elongated image is tripled, and then the bitmap is shown.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

class ChatImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final MessageAdapter adapter;
    final MessageAdapter.ViewHolder holder;

    ChatImageTarget(MessageAdapter adapter, int x, int y, MessageAdapter.ViewHolder holder) {
        super(x, y);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation animation) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bais);
        ViewGroup.LayoutParams para = holder.msgImageView.getLayoutParams();
        // Very tall or very wide images get one side stretched by three
        if (bitmap.getHeight() / bitmap.getWidth() > 3) {
            // A 100x400 bitmap with spacingPx 2 gives width round(100*3*2) = 600 and height
            // round(400*2) = 800.
            para.width = Math.round(bitmap.getWidth() * 3 * adapter.spacingPx);
            para.height = Math.round(bitmap.getHeight() * adapter.spacingPx);
        } else if (bitmap.getWidth() / bitmap.getHeight() > 3) {
            para.width = Math.round(bitmap.getWidth() * adapter.spacingPx);
            para.height = Math.round(bitmap.getHeight() * 3 * adapter.spacingPx);
        } else {
            para.width = Math.round(bitmap.getWidth() * adapter.spacingPx);
            para.height = Math.round(bitmap.getHeight() * adapter.spacingPx);
        }
        // Reapplying the mutated params makes the view lay out again at its new size before the
        // bitmap is set.
        holder.msgImageView.setLayoutParams(para);
        holder.msgImageView.setImageBitmap(bitmap);
    }
}
