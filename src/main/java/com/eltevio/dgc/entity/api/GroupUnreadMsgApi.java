package com.eltevio.dgc.entity.api;

/**
 * 群聊未读消息
 */

public class GroupUnreadMsgApi extends ResultApi {
}
