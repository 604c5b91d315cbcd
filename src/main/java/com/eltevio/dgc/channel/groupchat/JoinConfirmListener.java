/*
 * On each click, reaches the chat fragment through the JoinClickListener it was built with and
 * calls joinGroup.
 */
package com.eltevio.dgc.channel.groupchat;

import android.view.View;

/**
 * 确认加入群聊
 */
class JoinConfirmListener implements View.OnClickListener {
    final JoinClickListener listener;

    JoinConfirmListener(JoinClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.joinGroup();
    }
}
