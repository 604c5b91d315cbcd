package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 即时通讯服务器信息
 */
public class ImHostInfoApi extends ResultApi {
}
