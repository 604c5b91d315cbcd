package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 交友请求列表
 */
public class FriendRequestList extends ResultApi {
}
