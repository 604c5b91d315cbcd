package com.eltevio.api;

import com.waychel.tools.log.Logger;

import rx.Subscriber;

/**
 * 网络请求的订阅者：出错时把异常转换成 {@link ApiException} 交给 {@link #onError(ApiException)}
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        Logger.error("ApiSubscriber -> onError: " + e, e);
        onError(ApiException.handle(e));
    }

    /**
     * 请求出错
     *
     * @param e 带提示信息的异常
     */
    protected abstract void onError(ApiException e);
}
