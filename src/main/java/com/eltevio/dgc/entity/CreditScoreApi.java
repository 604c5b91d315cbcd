package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 用户信用任务
 */
public class CreditScoreApi extends ResultApi {
}
