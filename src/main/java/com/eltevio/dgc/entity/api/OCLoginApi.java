package com.eltevio.dgc.entity.api;

/**
 * OC账号登录社区的结果
 */

public class OCLoginApi extends ResultApi {
}
