/*
 * Handles an error raised while starting an Alipay payment by logging it and showing a generic
 * payment-error toast.
 */
package com.eltevio.dgc.activity;

import com.waychel.tools.log.Logger;

import rx.functions.Action1;

/**
 * 调起支付宝出错：提示支付异常
 */
class AlipayErrorCallback implements Action1<Throwable> {

    private final PayDetailPageActivity activity;

    AlipayErrorCallback(PayDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.debug("PayDetailPageActivity -> startAlipay: 支付异常 " + throwable);
        activity.showToast("支付异常");
    }
}
