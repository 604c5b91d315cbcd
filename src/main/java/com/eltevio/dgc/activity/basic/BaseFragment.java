/*
 * Base fragment that publishes each lifecycle callback into a behavior subject, so requests
 * composed with its transformers stop at a chosen lifecycle event. Start-side events are emitted
 * after the super call and stop-side events before it, so bound requests end while the fragment is
 * still in the state they depend on. New subscribers to the subject receive the latest event at
 * once.
 */
package com.eltevio.dgc.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eltevio.api.lifecycle.FragmentEvent;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.lifecycle.LifecycleTransformer;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Fragment 基类：发出生命周期事件，供请求用 {@link #bindToLifecycle()}、{@link #bindUntilEvent(LifecycleEvent)} 绑定
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Starts with no event, so a subscriber attached before onAttach receives nothing until the
     * first callback fires.
     */
    private final BehaviorSubject<LifecycleEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(LifecycleEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(LifecycleEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifecycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifecycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Emitted before super.onPause, so requests bound to PAUSE stop before the fragment
        // actually pauses.
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Emitted before the view is torn down, so requests that touch views are cut while those
        // views still exist.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(LifecycleEvent.DETACH);
        super.onDetach();
    }

    /**
     * 绑定到与当前生命周期成对的事件（onCreateView 后绑定的请求在 onDestroyView 时结束）
     */
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return LifecycleTransformer.untilClosingEvent(lifecycleSubject);
    }

    /**
     * 绑定到指定事件，事件发生时结束请求
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(LifecycleEvent event) {
        return LifecycleTransformer.untilEvent(lifecycleSubject, event);
    }

    /**
     * Converts the fragment-specific event to the shared event type, so both overloads work on the
     * same subject.
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event.toLifecycleEvent());
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
