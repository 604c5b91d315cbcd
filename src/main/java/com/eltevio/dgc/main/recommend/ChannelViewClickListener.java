/*
 * Opens the tapped channel by handing the view's context and the channel bound to this row to
 * ChannelLauncher.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.main.channel.ChannelLauncher;

/**
 * 频道列表项：进入频道
 */
class ChannelViewClickListener implements View.OnClickListener {
    final AllChannelListAdapter adapter;
    final Channel channel;

    ChannelViewClickListener(AllChannelListAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        ChannelLauncher.launch(v.getContext(), channel);
    }
}
