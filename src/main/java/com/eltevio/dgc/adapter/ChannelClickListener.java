/*
 * Opens ChannelMainActivity for the channel at a fixed list position. The intent carries the
 * channel id, a page tag and the Channel object itself as extras.
 */
package com.eltevio.dgc.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.channel.main.ChannelMainActivity;

class ChannelClickListener implements View.OnClickListener {
final int position;

final ChannelAdapter2 channelAdapter;

ChannelClickListener(ChannelAdapter2 channelAdapter, int position) {
    this.channelAdapter = channelAdapter;
    this.position = position;
}

@Override
public void onClick(View v) {
    // The adapter's list is read at click time, so the position must still be valid then.
    Channel channel = channelAdapter.channels.get(position);
    Intent intent = new Intent();
    intent.setClass(channelAdapter.context, ChannelMainActivity.class);
    intent.putExtra("kind_id", channel.getId());
    intent.putExtra("page", "public_section");
    intent.putExtra("from_section_fragment", channel);
    channelAdapter.context.startActivity(intent);
}
}
