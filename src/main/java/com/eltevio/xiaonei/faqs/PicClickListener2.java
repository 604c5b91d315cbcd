/*
 * Opens a photo preview for one grid cell, passing the picture at this instance's fixed position
 * together with the whole picture list and the size data.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class PicClickListener2 implements View.OnClickListener {

    final FAQsReplyAdapter.PicGridAdapter picGridAdapter;
    final int position;

    PicClickListener2(FAQsReplyAdapter.PicGridAdapter picGridAdapter, int i) {
        this.picGridAdapter = picGridAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.picGridAdapter.replyAdapter.openPhotoPreview((String) this.picGridAdapter.pics.get(this.position), this.picGridAdapter.pics, this.picGridAdapter.imgWh);
    }
}
