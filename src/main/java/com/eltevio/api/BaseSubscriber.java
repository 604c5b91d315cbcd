/*
 * Subscriber for callers that only want the result: each item goes to onSuccess, completion is
 * ignored, and an error is logged and shown as a short toast built from ApiException.handle.
 */
package com.eltevio.api;

import android.widget.Toast;

import com.eltevio.dgc.MainApplication;
import com.waychel.tools.log.Logger;

import rx.Subscriber;

/**
 * 只关心请求结果的订阅者：结果交给 {@link #onSuccess(Object)}，出错时提示出错信息
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    public abstract void onSuccess(T result);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("BaseSubscriber -> onError: " + e, e);
        // Takes the application context from MainApplication rather than a screen, so showing the
        // message needs no reference to any activity.
        Toast.makeText(MainApplication.getAppContext(), ApiException.handle(e).getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
    }
}
