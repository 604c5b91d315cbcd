package com.eltevio.dgc.entity.api;

/**
 * 微信购买会员的订单
 */

public class WXPayApi extends ResultApi {
}
