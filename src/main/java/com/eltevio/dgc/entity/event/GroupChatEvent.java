/*
 * Carries an action and, from the two-argument constructor only, a chat message. The one-argument
 * form leaves friendMsgInfo null, so receivers of a refresh-only event must not read it.
 */
package com.eltevio.dgc.entity.event;

import com.eltevio.dgc.entity.api.ChatRecord;

/**
 * 群聊事件
 * notify_data: 刷新群聊列表; transmit_data: 推送来的群聊消息
 */
public class GroupChatEvent {

    public String action;

    public ChatRecord.ListBean friendMsgInfo;

    public GroupChatEvent(String action) {
        this.action = action;
    }

    public GroupChatEvent(String action, ChatRecord.ListBean friendMsgInfo) {
        this.action = action;
        this.friendMsgInfo = friendMsgInfo;
    }
}
