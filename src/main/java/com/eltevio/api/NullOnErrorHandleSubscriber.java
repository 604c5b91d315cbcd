/*
 * Subscriber whose onError only logs and whose onCompleted does nothing, leaving onNext for
 * subclasses to implement.
 */
package com.eltevio.api;

import com.waychel.tools.log.Logger;

import rx.Subscriber;

/**
 * 不处理错误的订阅者：错误已在前面的 doOnError 等处处理，这里只记录日志，不再抛出
 */
public abstract class NullOnErrorHandleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        Logger.error("NullOnErrorHandleSubscriber -> onError: " + e, e);
    }

    @Override
    public void onCompleted() {
    }
}
