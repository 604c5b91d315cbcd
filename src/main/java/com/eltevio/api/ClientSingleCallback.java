/*
 * Subscriber that passes each item to onSuccess and leaves onError abstract, so every subclass
 * must handle failures itself; completion is ignored.
 */
package com.eltevio.api;

import androidx.annotation.NonNull;

import rx.Subscriber;

/**
 * 单次请求的回调：结果交给 {@link #onSuccess(Object)}，出错交给 {@link #onError(Throwable)}
 */
public abstract class ClientSingleCallback<T> extends Subscriber<T> {

    public abstract void onSuccess(@NonNull T response);

    @Override
    public abstract void onError(@NonNull Throwable e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
    }
}
