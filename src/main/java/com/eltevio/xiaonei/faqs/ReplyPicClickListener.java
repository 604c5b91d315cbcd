/*
 * Opens the photo preview for an answer's images, starting from the first one.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

import com.eltevio.dgc.entity.api.FAQsReplyInfo;

class ReplyPicClickListener implements View.OnClickListener {
    final FAQsReplyAdapter adapter;
    final FAQsReplyInfo info;

    ReplyPicClickListener(FAQsReplyAdapter adapter, FAQsReplyInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The first image is the starting item, so an empty img_list makes get(0) throw
        // IndexOutOfBoundsException.
        adapter.openPhotoPreview(info.img_list.get(0), info.img_list, info.img_whs);
    }
}
