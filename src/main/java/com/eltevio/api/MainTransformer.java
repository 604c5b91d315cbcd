package com.eltevio.api;

import rx.h_2;

/**
 * 只切换观察所用的调度器
 */

final class MainTransformer<T> implements h_2.c_2<T, T> {

    @Override
    public h_2<T> call(h_2<T> tObservable) {
        return tObservable.a(rx.a.b.a_2.a());
    }
}
