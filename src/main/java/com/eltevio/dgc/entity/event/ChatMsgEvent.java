package com.eltevio.dgc.entity.event;

/**
 * 收到私聊消息事件
 */
public class ChatMsgEvent {
}
