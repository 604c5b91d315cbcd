/*
 * Three public String fields, one per payment path, read directly because there are no getters.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 支付回调订单详情
 */
public class UnifiedPayOrderDetailResultApi extends ResultApi {
    public String alipay_str;//调起支付宝的订单信息(已签名)
    public String mweb_url;//微信网页支付的网址
    public String wxpay_str;//调起微信APP支付的参数
}
