/*
 * Base activity that runs three template steps in onCreate, publishes lifecycle events into a
 * behavior subject for binding requests, and adds login gating and toast helpers. Subclasses set
 * the layout in initContentView before initViews looks up controls, and initViews runs before
 * initData starts loading, so data handlers can rely on the views.
 */
package com.eltevio.dgc.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.eltevio.api.lifecycle.ActivityEvent;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.lifecycle.LifecycleTransformer;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Activity 基类：onCreate 中依次调用 {@link #initContentView()}、{@link #initViews()}、{@link #initData()}，
 * 并发出生命周期事件，供请求用 {@link #bindToLifecycle()}、{@link #bindUntilEvent(ActivityEvent)} 绑定
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * The login screen is addressed by a class-name string. If this name stops matching a declared
     * activity, startActivity in needLogin throws.
     */
    private static final String LOGIN_ACTIVITY = "com.eltevio.dgc.activity.LoginActivity";

    private final BehaviorSubject<LifecycleEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emitted right after super.onCreate and before the subclass steps, so requests bound
        // inside those steps start from the create stage.
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
        initContentView();
        initViews();
        initData();
    }

    /**
     * 设置界面布局（setContentView、状态栏等）
     */
    protected abstract void initContentView();

    /**
     * 查找并初始化控件
     */
    protected abstract void initViews();

    /**
     * 加载数据
     */
    protected abstract void initData();

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifecycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifecycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Stop-side events go out before the super call, so bound requests end before the activity
        // leaves that state.
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * 绑定到与当前生命周期成对的事件（onCreate 中绑定的请求在 onDestroy 时结束）
     */
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return LifecycleTransformer.untilClosingEvent(lifecycleSubject);
    }

    /**
     * 绑定到指定事件，事件发生时结束请求
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return bindUntilEvent(event.toLifecycleEvent());
    }

    public <T> Observable.Transformer<T, T> bindUntilEvent(LifecycleEvent event) {
        return LifecycleTransformer.untilEvent(lifecycleSubject, event);
    }

    /**
     * Returns the activity itself, giving the same getContext() call that a fragment offers.
     */
    public Context getContext() {
        return this;
    }

    /**
     * 未登录时打开登录页
     *
     * @param intent 打开登录页用的 intent（可带参数）
     * @return true 表示未登录，已打开登录页
     */
    public boolean needLogin(Intent intent) {
        // If the stored login flag reads true the caller continues. Otherwise the given intent is
        // retargeted to the login screen.
        if (PrefsHelper.getInstance().getBoolean("is_login_in")) {
            return false;
        }
        // setClassName replaces the intent's component but keeps its extras, so callers can pass
        // parameters to the login page.
        intent.setClassName(this, LOGIN_ACTIVITY);
        startActivity(intent);
        return true;
    }

    public void showToast(String msg) {
        showToast(this, msg);
    }

    /**
     * 请求出错时提示出错信息
     */
    public void showError(String msg) {
        // Only shows a toast here; subclasses can override it for a different error display.
        showToast(msg);
    }

    /**
     * Static form so code that holds only a context can show the same short toast.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
