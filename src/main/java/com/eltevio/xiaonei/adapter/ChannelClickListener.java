/*
 * Toggles a channel's tj_kind flag when its tile is tapped, then asks the InterestChannelAdapter
 * to rebind, so the tile background and the selection set follow the new flag.
 */
package com.eltevio.xiaonei.adapter;

import android.view.View;

import com.eltevio.db.bean.Channel;

class ChannelClickListener implements View.OnClickListener {

    final Channel channel;

    final InterestChannelAdapter adapter;

    ChannelClickListener(InterestChannelAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        if (channel.getTj_kind()) {
            channel.setTj_kind(false);
        } else {
            channel.setTj_kind(true);
        }
        adapter.notifyDataSetChanged();


    }

}
