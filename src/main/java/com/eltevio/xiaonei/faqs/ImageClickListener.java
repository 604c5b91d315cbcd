/*
 * Opens the adapter's photo preview for a FAQ entry, starting at the entry's first image and
 * passing its full image list and sizes.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.entity.api.FAQsInfo;

class ImageClickListener implements View.OnClickListener {
    final FaqDetailAdapter outer;
    final FAQsInfo info;
    ImageClickListener(FaqDetailAdapter outer, FAQsInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        outer.previewPhotos(info.img_list.get(0), info.img_list, info.img_wh );
    }
}
