package com.eltevio.api;

import rx.h_2;

/**
 * 订阅和观察者线程调度封装
 */

public class SchedulerTransformers {

    private static final h_2.c_2 computationMainTransformer = new ComputationMainTransformer();

    private static final h_2.c_2 ioMainTransformer = new IoMainTransformer();

    private static final h_2.c_2 newThreadMainTransformer = new NewThreadMainTransformer();

    private static final h_2.c_2 mainTransformer = new MainTransformer();

    private static final h_2.c_2 ioMainDelayErrorTransformer = new IoMainDelayErrorTransformer();

    public static <T> h_2.c_2<T, T> computationMain() {
        return (h_2.c_2<T, T>) computationMainTransformer;
    }

    public static <T> h_2.c_2<T, T> ioMainDelayError() {
        return (h_2.c_2<T, T>) ioMainDelayErrorTransformer;
    }
}
