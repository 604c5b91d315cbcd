package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 交易订单创建/支付结果
 */
public class ArrivalOrderResult extends ResultApi {
}
