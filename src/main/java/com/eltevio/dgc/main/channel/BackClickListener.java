/*
 * Back button of the channel list that finishes the whole hosting activity.
 */
package com.eltevio.dgc.main.channel;

import android.view.View;

/**
 * 频道列表左上角返回
 */
class BackClickListener implements View.OnClickListener {
    final ChannelListFragment fragment;

    BackClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
