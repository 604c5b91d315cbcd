/*
 * Moves only downstream delivery to the Android main thread. The thread on which the upstream
 * subscribes stays as it was.
 */
package com.eltevio.api;

import rx.Observable;

/**
 * 只切换观察所用的调度器
 */

final class MainTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> tObservable) {
        return tObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
