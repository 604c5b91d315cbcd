package com.eltevio.dgc.entity.api;

/**
 * 获取活动列表
 */

public class GetActsApi extends ResultApi {
}
