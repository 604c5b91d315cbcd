/*
 * Reuses FriendAdapter for the private-chat list and adds two methods that delegate to its
 * allSelected and deleteSelected.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.content.Context;

/**
 * 私信会话列表（消息页）：每项左滑露出删除，点击进入与该用户的私聊。
 */
public class ChatMsgAdapter extends FriendAdapter {

    public ChatMsgAdapter(Context context) {
        super(context);
    }

    /**
     * 是否有滑开的项
     */
    public boolean isInputShowing() {
        return !allSelected();
    }

    /**
     * 合上滑开的项
     */
    public void hideInput() {
        deleteSelected();
    }
}
