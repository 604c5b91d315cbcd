/*
 * Order-creation result that extends BaseApi, with public username and u_icon fields and a
 * DataBean holding the payer id and the order number.
 */
package com.eltevio.dgc.entity.api;

/**
 * 生成订单(余额支付、货到付款)
 */

public class PayApi extends BaseApi {
    public String username;
    public String u_icon;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cod_u_id;//代付人id
        private String order;//订单号

        public String getCod_u_id() {
            return cod_u_id;
        }

        public String getOrder() {
            return order;
        }

        /**
         * Quotes both strings, for example DataBean{cod_u_id='7', order='A1'}; a null field shows
         * as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cod_u_id='" + cod_u_id + '\'' +
                    ", order='" + order + '\'' +
                    '}';
        }
    }
}
