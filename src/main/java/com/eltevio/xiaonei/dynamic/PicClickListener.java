/*
 * Click handler for a detail's single picture that opens the photo preview at the first image,
 * with that detail's full image list and sizes.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

import com.eltevio.dgc.entity.api.CommunityDynamicDetailApi;

class PicClickListener implements View.OnClickListener {

    final DynamicDetailAdapter adapter;
    final CommunityDynamicDetailApi detail;

    PicClickListener(DynamicDetailAdapter adapter, CommunityDynamicDetailApi detail) {

        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {

        // img_list must hold at least one entry, or get(0) throws.
        adapter.previewPhotos(detail.img_list.get(0), detail.img_list, detail.img_wh);
    }
}
