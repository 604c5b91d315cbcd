/*
 * Click listener that holds one DiscoverEntity and forwards a row tap to the adapter's
 * handleEntityClick with that entity.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.dgc.entity.DiscoverEntity;

class DiscoverItemClickListener implements View.OnClickListener {

    final DiscoverAdapter owner;
    final DiscoverEntity entity;

    DiscoverItemClickListener(DiscoverAdapter owner, DiscoverEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        owner.handleEntityClick(entity);
    }
}
