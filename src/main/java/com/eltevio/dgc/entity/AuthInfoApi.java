package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 认证帖子/公告信息
 */
public class AuthInfoApi extends ResultApi {
}
