package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 用户信用分信息
 */
public class CreditScoreInfoApi extends ResultApi {
}
