package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 注册问答设置
 */
public class RegisterQuestion extends ResultApi {
}
