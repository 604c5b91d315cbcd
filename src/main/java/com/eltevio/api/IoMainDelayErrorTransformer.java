/*
 * Subscribes on the io scheduler and delivers on the Android main thread. The true flag holds back
 * errors until already buffered items have been delivered.
 */
package com.eltevio.api;

import rx.Observable;

/**
 * 切换订阅和观察所用的调度器，观察时附带 true 参数
 */

final class IoMainDelayErrorTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> tObservable) {
        return tObservable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread(), true);
    }
}
