/*
 * Subscribes on a new thread for each subscription and delivers on the Android main thread.
 * Without the delay-error flag, an error can arrive before buffered items.
 */
package com.eltevio.api;

import rx.Observable;

/**
 * 切换订阅和观察所用的调度器
 */

final class NewThreadMainTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> tObservable) {
        return tObservable.subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
