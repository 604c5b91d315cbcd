package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 支付宝购买会员下单结果
 */
public class AlipayBuyMemApi extends ResultApi {
}
