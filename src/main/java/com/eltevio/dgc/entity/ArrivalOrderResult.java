/*
 * Response from creating or paying an order, giving its int id and String serial.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 交易订单创建/支付结果
 */
public class ArrivalOrderResult extends ResultApi {
    /** 创建的订单 */
    public int order_id;
    public String order_sn;
}
