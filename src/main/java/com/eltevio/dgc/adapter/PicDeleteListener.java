/*
 * Handles a picture cell's delete button by removing the entry at the bind-time position from the
 * adapter's shared pics list, then passing the entity's path to the delete listener if one is set.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.entity.DynamicPicListEntity;

class PicDeleteListener implements View.OnClickListener {
    final DynamicPicAdapter adapter;
    final int position;
    final DynamicPicListEntity entity;

    PicDeleteListener(DynamicPicAdapter adapter, int position, DynamicPicListEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.pics.remove(position);
        if (adapter.deleteListener != null)
            adapter.deleteListener.onPicDelete(entity.path);
    }
}
