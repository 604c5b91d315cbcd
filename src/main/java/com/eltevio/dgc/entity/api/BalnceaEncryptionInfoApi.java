/*
 * Fixed request holder whose only entry point is the six-argument constructor. It has no getters,
 * so its fields are reached only through reflection, such as the JSON conversion.
 */
package com.eltevio.dgc.entity.api;

/**
 * 余额支付的请求参数(转成JSON后加密提交)
 */

public class BalnceaEncryptionInfoApi {
    private String app_kind;
    private String uid;
    private String s_id;
    private int trade_type;
    private String order_sn;
    private String pwd;//加密后的支付密码

    /**
     * Arguments follow field order. app_kind, uid and s_id are adjacent Strings, so swapping them
     * still compiles.
     */
    public BalnceaEncryptionInfoApi(String app_kind, String uid, String s_id, int trade_type, String order_sn, String pwd) {
        this.app_kind = app_kind;
        this.uid = uid;
        this.s_id = s_id;
        this.trade_type = trade_type;
        this.order_sn = order_sn;
        this.pwd = pwd;
    }
}
