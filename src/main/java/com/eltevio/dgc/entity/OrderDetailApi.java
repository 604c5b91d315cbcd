package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 应用内订单详情
 */
public class OrderDetailApi extends ResultApi {
}
