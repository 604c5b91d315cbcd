package com.eltevio.dgc.entity.api;

/**
 * 充值订单
 */

public class PayOrderApi extends ResultApi {
}
