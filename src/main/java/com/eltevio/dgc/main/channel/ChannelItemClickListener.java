/*
 * Passes a row click to the adapter's OnChannelActionListener along with that row's channel. The
 * listener is read at click time, so a null listener makes the click do nothing.
 */
package com.eltevio.dgc.main.channel;

import android.view.View;

import com.eltevio.db.bean.Channel;

class ChannelItemClickListener implements View.OnClickListener {
    final OfficialChannelAdapter adapter;
    final Channel channel;

    ChannelItemClickListener(OfficialChannelAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onChannelAction(channel);
        }
    }
}
