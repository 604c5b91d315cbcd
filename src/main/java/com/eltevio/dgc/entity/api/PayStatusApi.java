/*
 * Wraps a DataBean holding one int, pay_status; getData().getPay_status() throws
 * NullPointerException if data is null.
 */
package com.eltevio.dgc.entity.api;

/**
 * 订单支付状态
 */

public class PayStatusApi extends BaseApi {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pay_status;//2--已支付

        public int getPay_status() {
            return pay_status;
        }
    }
}
