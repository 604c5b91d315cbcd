/*
 * Tapping any picture opens the detail of the FAQ entry that owns the picture list, via the outer
 * adapter's openDetail.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;

class PicClickListener implements View.OnClickListener {
    final FaqsInfoAdapter.PicListAdapter adapter;

    PicClickListener(FaqsInfoAdapter.PicListAdapter picListAdapter) {
        this.adapter = picListAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.outer.openDetail(adapter.qaId);
    }
}
