/*
 * Fragment built from a layout that inflates its view, lets the subclass bind controls, and calls
 * initData at most once per view lifetime. The load happens once the view exists and the fragment
 * is marked visible. onViewCreated and setUserVisibleHint both go through one check, so whichever
 * comes last triggers the load. Destroying the view resets the flags, so a recreated view loads
 * again.
 */
package com.eltevio.dgc.activity.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * 由布局创建的 Fragment：{@link #getLayoutId()} 的布局创建后调用 {@link #initView(View)}；
 * 懒加载：界面创建好并且对用户可见（ViewPager 切换到本页，或创建时调用了 setUserVisibleHint(true)）时调用一次 {@link #initData()}
 */
public abstract class BaseFragment3 extends BaseFragment {

    /**
     * True only between onViewCreated and onDestroyView.
     */
    private boolean viewCreated;
    /** 与 Fragment 的默认值相同：不在 ViewPager 里（直接加到页面上）的 Fragment 一直可见 */
    private boolean visibleToUser = true;
    private boolean dataLoaded;

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initView(View view);

    /**
     * 加载数据，界面可见时调用；不需要加载数据的页面不必覆盖
     */
    public void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        loadDataIfVisible();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // Resetting here means a page that a ViewPager destroys and later recreates reloads its
        // data once it is visible again.
        dataLoaded = false;
        super.onDestroyView();
    }

    private void loadDataIfVisible() {
        if (viewCreated && visibleToUser && !dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }
}
