/*
 * Forwards the raw result string from the Alipay SDK to the payment page's dealResult, which
 * decides success.
 */
package com.eltevio.dgc.activity;

import rx.functions.Action1;

/**
 * 支付宝 SDK 返回结果：交给页面判断是否支付成功
 */
class AlipayResultCallback implements Action1<String> {

    private final PayDetailPageActivity activity;

    AlipayResultCallback(PayDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String result) {
        activity.dealResult(result);
    }
}
