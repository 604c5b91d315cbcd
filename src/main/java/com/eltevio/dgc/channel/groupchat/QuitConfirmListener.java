/*
 * On each click, reaches the chat fragment through the PopItemClickListener it was built with and
 * calls quitGroup.
 */
package com.eltevio.dgc.channel.groupchat;

import android.view.View;

/**
 * 确认退出群聊
 */
class QuitConfirmListener implements View.OnClickListener {
    final PopItemClickListener listener;

    QuitConfirmListener(PopItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.quitGroup();
    }
}
