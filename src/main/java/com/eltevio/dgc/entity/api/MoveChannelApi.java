package com.eltevio.dgc.entity.api;

/**
 * 可移动帖子到的频道列表
 */

public class MoveChannelApi extends ResultApi {
}
