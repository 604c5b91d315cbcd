package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 认证频道信息
 */
public class AuthenticationApi extends ResultApi {
}
