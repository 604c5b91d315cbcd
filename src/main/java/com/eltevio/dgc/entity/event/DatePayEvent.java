/*
 * Immutable pair of strings fixed in the constructor; orderSn comes first and orderId second, and
 * swapping them still compiles.
 */
package com.eltevio.dgc.entity.event;

/**
 * 约会订单支付成功事件
 */
public class DatePayEvent {

    private String orderSn;

    private String orderId;

    public DatePayEvent(String orderSn, String orderId) {
        this.orderSn = orderSn;
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderId() {
        return orderId;
    }
}
