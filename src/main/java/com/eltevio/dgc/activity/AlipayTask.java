/*
 * Wraps the blocking Alipay pay call as an Observable. It emits one result string and then
 * completes.
 */
package com.eltevio.dgc.activity;

import com.alipay.sdk.app.PayTask;

import rx.Observable;
import rx.Subscriber;

/**
 * 调用支付宝 SDK 支付（阻塞调用，在后台线程订阅），发出 SDK 的结果字符串
 */
class AlipayTask implements Observable.OnSubscribe<String> {

    private final PayDetailPageActivity activity;
    private final String orderInfo;

    AlipayTask(PayDetailPageActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // pay blocks until the Alipay flow ends, so whoever subscribes must do so off the main
        // thread. The result string is emitted unparsed.
        String result = new PayTask(activity).pay(orderInfo, true);
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
