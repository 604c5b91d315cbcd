/*
 * Click handler on the picture adapter that opens the owning dynamic's detail through the outer
 * adapter.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

class RecommendPicClickListener implements View.OnClickListener {
    final RecommendDynamicAdapter.RecommendPicAdapter adapter;

    RecommendPicClickListener(RecommendDynamicAdapter.RecommendPicAdapter self) {
        this.adapter = self;
    }
    @Override
    public void onClick(View v) {
        // dynamicId is read when the click happens, not when the listener is built, so the picture
        // adapter's current value is used.
        adapter.getOuterAdapter().openDetail(adapter.dynamicId);
    }
}
