package com.eltevio.dgc.entity.api;

/**
 * 用户的动态消息状态
 */

public class DynamicMsgApi extends ResultApi {
}
