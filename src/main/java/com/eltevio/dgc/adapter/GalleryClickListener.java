/*
 * Forwards a gallery cell click to the adapter's listener with the name of the item at the
 * bind-time position; the adapter creates it only when a listener is set.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.entity.ItemEntity;

class GalleryClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final int position;

    GalleryClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(adapter.items.get(position).getItemName(), position);
    }
}
