/*
 * On each click, builds a new JoinClickListener for the same fragment and forwards the view to it,
 * so this bar goes through that listener's flow.
 */
package com.eltevio.dgc.channel.groupchat;

import android.view.View;

/**
 * 未加入群聊时盖在输入栏上的“加入群聊”条：点击后确认加入
 */
class JoinGroupClickListener implements View.OnClickListener {
    final GroupChatFragment fragment;

    JoinGroupClickListener(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new JoinClickListener(fragment).onClick(v);
    }
}
