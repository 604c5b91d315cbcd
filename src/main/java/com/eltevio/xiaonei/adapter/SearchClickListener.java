/*
 * Opens the tapped search result's channel by passing the clicked view's context and the stored
 * Channel to ChannelLauncher.
 */
package com.eltevio.xiaonei.adapter;

import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.main.channel.ChannelLauncher;

class SearchClickListener implements View.OnClickListener {

    final Channel channel;

    final ChannelSearchAdapter adapter;

    SearchClickListener(ChannelSearchAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        ChannelLauncher.launch(v.getContext(), channel);
    }
}
