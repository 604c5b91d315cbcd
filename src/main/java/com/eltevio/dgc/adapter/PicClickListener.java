/*
 * Reports a click on a picture cell to DynamicPicAdapter's click listener with the bind-time
 * position and the entity's path, and does nothing if no listener is set.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.entity.DynamicPicListEntity;

class PicClickListener implements View.OnClickListener {
    final DynamicPicAdapter adapter;
    final int position;
    final DynamicPicListEntity entity;

    PicClickListener(DynamicPicAdapter adapter, int position, DynamicPicListEntity entity) {
        this.adapter =adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(position, entity.path);
        }
    }
}
