/*
 * Glide target that places a decoded icon bitmap into the file_icon_iv view of the row holder it
 * was created for, rather than into a fixed ImageView.
 */
package com.eltevio.dgc.widget.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;

import selnotia.gamecommunity.R;

class IconTarget extends SimpleTarget<Bitmap> {
    final FileAdapter adapter;
    final FileViewHolder holder;

    IconTarget(FileAdapter adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
        holder.setImageBitmap(R.id.file_icon_iv, resource);
    }

}
