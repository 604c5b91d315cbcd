package com.eltevio.dgc.widget.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.f.b.g;

import selnotia.gamecommunity.R;

class IconTarget extends g<Bitmap> {
    final FileAdapter adapter;
    final FileViewHolder holder;

    IconTarget(FileAdapter adapter, FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.f.a.c_2<? super Bitmap> transition) {
        holder.setImageBitmap(R.id.file_icon_iv, resource);
    }

}
