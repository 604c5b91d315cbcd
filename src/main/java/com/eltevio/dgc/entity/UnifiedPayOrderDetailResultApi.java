package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 支付回调订单详情
 */
public class UnifiedPayOrderDetailResultApi extends ResultApi {
}
