package com.eltevio.dgc.entity.api;

/**
 * 社区默认的频道列表
 */

public class NativePinDaoListApi extends ResultApi {
}
