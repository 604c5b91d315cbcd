/*
 * Removes the picture at the index captured at bind time from the adapter's list, then passes its
 * path to the adapter's listener if one is set. It then calls notifyDataSetChanged so every cell
 * rebinds with current positions.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

import com.eltevio.dgc.entity.DynamicPicListEntity;

class PicDeleteClickListener implements View.OnClickListener {
    final DynamicPicAdapter adapter;
    final int position;
    final DynamicPicListEntity entity;

    PicDeleteClickListener(DynamicPicAdapter adapter, int position, DynamicPicListEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.pictures.remove(position);
        if (adapter.listener != null) {
            adapter.listener.onPicDelete(entity.path);
        }
        adapter.notifyDataSetChanged();
    }
}
