/*
 * Opens the photo preview from one image-grid cell, starting at the clicked position and passing
 * the grid's full URL list and sizes.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
    final FaqDetailAdapter.ImageGridAdapter holder;
    final int position;
    ImageItemClickListener(FaqDetailAdapter.ImageGridAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.outer.previewPhotos(holder.imageUrls.get(position), holder.imageUrls, holder.imageWh);
    }
}
