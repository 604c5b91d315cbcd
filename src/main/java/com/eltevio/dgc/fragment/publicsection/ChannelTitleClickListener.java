/*
 * Title-bar click handler that scrolls the fragment's channel list back to its first row.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.view.View;

/**
 * 点击标题栏：频道列表回到顶部
 */
class ChannelTitleClickListener implements View.OnClickListener {
    ChannelTitleClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    final ChannelListFragment fragment;

    @Override
    public void onClick(View v) {
        // listView must already be set up on the fragment before any click arrives.
        fragment.listView.setSelection(0);
    }
}
