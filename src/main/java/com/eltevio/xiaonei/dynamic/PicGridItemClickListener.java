/*
 * Click handler for one picture-grid cell that opens the outer adapter's preview at the image for
 * its fixed position, with all grid images and sizes.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class PicGridItemClickListener implements View.OnClickListener {

    final DynamicDetailAdapter.PicGridAdapter adapter;

    final int position;

    PicGridItemClickListener(DynamicDetailAdapter.PicGridAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.outer.previewPhotos((String) adapter.images.get(position), adapter.images, adapter.sizes);
    }
}
