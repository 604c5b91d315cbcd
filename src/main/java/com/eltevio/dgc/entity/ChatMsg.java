/*
 * Response from sending a chat message, returning the new message's long id.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 发送聊天消息的结果
 */
public class ChatMsg extends ResultApi {

    private long msg_id;

    public long getMsg_id() {
        return msg_id;
    }
}
