/*
 * Response wrapping ChatMsgEntity conversation rows. getList hands back the field itself, not a
 * copy.
 */
package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.ChatMsgEntity;

import java.util.List;

/**
 * 私信会话列表
 */

public class ChatMsgApi extends ResultApi {
    private List<ChatMsgEntity> list;

    public List<ChatMsgEntity> getList() {
        return list;
    }
}
