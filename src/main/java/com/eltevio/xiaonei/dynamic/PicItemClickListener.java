/*
 * Click handler for a picture in a list item's grid; it opens the same dynamic detail as the item
 * itself, using the grid's dynamicId.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

class PicItemClickListener implements View.OnClickListener {

    final DynamicPicTextAdapter.PicGridAdapter outer;

    PicItemClickListener(
            DynamicPicTextAdapter.PicGridAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.getOwner().openDynamicDetail(outer.dynamicId);
    }
}
