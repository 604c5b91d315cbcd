/*
 * Handles a tap on a channel icon in ChannelRecyclerAdapter. It hides that row's unread badge if
 * it is showing, then opens the channel through ChannelLauncher.
 */
package com.eltevio.dgc.main.recommend;

import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.main.channel.ChannelLauncher;

class ChannelItemClickListener implements View.OnClickListener {
        final ChannelRecyclerAdapter owner;
        final ChannelRecyclerAdapter.ChannelViewHolder holder;
        final Channel channel;

    ChannelItemClickListener(ChannelRecyclerAdapter owner, ChannelRecyclerAdapter.ChannelViewHolder holder, Channel channel) {

        this.owner = owner;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // Only the view is hidden; this listener leaves the stored message count in PrefsHelper
        // untouched.
        if (holder.hintView.getVisibility() == View.VISIBLE) {
            holder.hintView.setVisibility(View.GONE);
        }
        ChannelLauncher.launch(v.getContext(), channel);
    }
}
