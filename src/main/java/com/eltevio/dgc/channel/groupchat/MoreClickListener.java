/*
 * Forwards every click to the group chat fragment's showPopMenu, and holds the fragment for as
 * long as the listener lives.
 */
package com.eltevio.dgc.channel.groupchat;

import android.view.View;

/**
 * 标题栏右侧“更多”：弹出群成员、详情、编辑、退群菜单
 */
class MoreClickListener implements View.OnClickListener {
    final GroupChatFragment fragment;

    MoreClickListener(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopMenu();
    }
}
