/*
 * Opens the channel's main screen when a channel row is tapped, passing the channel's kind id
 * under the "kind_id" extra.
 */
package com.eltevio.dgc.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.channel.main.ChannelMainActivity;

class ChannelItemClickListener implements View.OnClickListener {
            final Channel channel;
            final ChannelAdapter adapter;

            ChannelItemClickListener(ChannelAdapter adapter, Channel channel) {
                this.adapter = adapter;
                this.channel = channel;
            }

            @Override
            public void onClick(View v) {
                // The activity is started from the adapter's stored context rather than from the
                // tapped view's.
                Intent intent = new Intent(adapter.context, ChannelMainActivity.class);
                intent.putExtra("kind_id", channel.getKind_id());
                adapter.context.startActivity(intent);
            }
        }
