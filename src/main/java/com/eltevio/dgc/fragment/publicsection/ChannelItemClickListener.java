/*
 * Item click handler that opens ChannelMainActivity for the tapped Channel, passing its kind id as
 * the "kind_id" extra.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.channel.main.ChannelMainActivity;

/**
 * 点击频道列表中的一项：进入该频道
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    ChannelItemClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    final ChannelListFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows whose item isn't a Channel are ignored.
        if (!(item instanceof Channel)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ChannelMainActivity.class);
        intent.putExtra("kind_id", ((Channel) item).getKind_id());
        fragment.startActivity(intent);
    }
}
