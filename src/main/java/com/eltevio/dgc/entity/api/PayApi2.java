/*
 * Uses the same shape as PayApi, but keeps username and u_icon private behind getters, and its
 * DataBean carries order_sn, amount and wxpay_str.
 */
package com.eltevio.dgc.entity.api;

/**
 * 生成订单(微信支付)
 */

public class PayApi2 extends BaseApi {
    private String username;
    private String u_icon;
    private DataBean data;

    public String getUsername() {
        return username;
    }

    public String getU_icon() {
        return u_icon;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_sn;
        /**
         * amount is a double, so 0.1 + 0.2 yields 0.30000000000000004; format it before display.
         */
        private double amount;
        private String wxpay_str;//调起微信APP支付的参数

        public String getOrder_sn() {
            return order_sn;
        }

        public double getAmount() {
            return amount;
        }

        public String getWxpay_str() {
            return wxpay_str;
        }
    }
}
