/*
 * Hands out shared, stateless scheduler transformers that callers apply with compose, and runs
 * one-off tasks on the io scheduler. Each transformer is created once as a raw-typed static and
 * cast to the caller's element type on request.
 */
package com.eltevio.api;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 订阅和观察者线程调度封装
 */

public class SchedulerTransformers {

    private static final Observable.Transformer computationMainTransformer = new ComputationMainTransformer();

    private static final Observable.Transformer ioMainTransformer = new IoMainTransformer();

    private static final Observable.Transformer newThreadMainTransformer = new NewThreadMainTransformer();

    private static final Observable.Transformer mainTransformer = new MainTransformer();

    private static final Observable.Transformer ioMainDelayErrorTransformer = new IoMainDelayErrorTransformer();

    public static <T> Observable.Transformer<T, T> computationMain() {
        // The unchecked cast holds because this transformer only switches schedulers and never
        // touches the items, so one instance serves every T.
        return (Observable.Transformer<T, T>) computationMainTransformer;
    }

    /**
     * io 线程订阅，主线程观察
     */
    public static <T> Observable.Transformer<T, T> ioToMain() {
        return (Observable.Transformer<T, T>) ioMainTransformer;
    }

    /**
     * Same instance as ioToMain, so swapping either changes both call sites.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> ioMainDelayError() {
        return (Observable.Transformer<T, T>) ioMainDelayErrorTransformer;
    }

    /**
     * 在 io 线程执行一次，执行完释放线程
     */
    public static void runOnIo(final Action0 task) {
        // A dedicated worker is created per call so it can be released as soon as this single task
        // finishes.
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                try {
                    task.call();
                } finally {
                    // In finally, so the worker is released even when the task throws.
                    worker.unsubscribe();
                }
            }
        });
    }
}
