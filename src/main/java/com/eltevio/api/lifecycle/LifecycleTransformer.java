/*
 * Ends a request stream when a chosen lifecycle event fires, by wrapping the source in takeUntil
 * on a filtered lifecycle stream. The factories only decide which event is the stop signal.
 */
package com.eltevio.api.lifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 把请求绑定到界面生命周期：生命周期发出结束事件时取消上游订阅（takeUntil），
 * 界面关闭后回调不再执行，也不再持有界面
 */
public class LifecycleTransformer<T> implements Observable.Transformer<T, T> {

    private final Observable<LifecycleEvent> stopSignal;

    private LifecycleTransformer(Observable<LifecycleEvent> stopSignal) {
        this.stopSignal = stopSignal;
    }

    /**
     * 到指定事件时结束
     */
    public static <T> LifecycleTransformer<T> untilEvent(Observable<LifecycleEvent> lifecycle, final LifecycleEvent event) {
        // Passes through only the wanted event, so the first emission equal to event ends the
        // source. For example, with event PAUSE, emissions RESUME then PAUSE end it on PAUSE.
        return new LifecycleTransformer<>(lifecycle.filter(current -> current == event));
    }

    /**
     * 到与当前事件成对的事件时结束（在 onCreate 里绑定的到 onDestroy 结束，onResume 里绑定的到 onPause 结束……）
     */
    public static <T> LifecycleTransformer<T> untilClosingEvent(BehaviorSubject<LifecycleEvent> lifecycle) {
        // getValue is null until the subject has received an event. Otherwise the subject replays
        // this current event to the filter on subscription, and because closingEvent never returns
        // the event itself, that replay is dropped.
        LifecycleEvent current = lifecycle.getValue();
        if (current == null) {
            // 生命周期还没有开始，按整个生命周期绑定
            return untilEvent(lifecycle, LifecycleEvent.DESTROY);
        }
        LifecycleEvent closing = current.closingEvent();
        if (closing == null) {
            // 界面已经结束：立即结束订阅
            return new LifecycleTransformer<>(Observable.just(current));
        }
        return untilEvent(lifecycle, closing);
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        // takeUntil unsubscribes from source when stopSignal emits and then completes the
        // downstream.
        return source.takeUntil(stopSignal);
    }
}
