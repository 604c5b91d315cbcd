/*
 * A ViewPager whose touch paging can be switched off with setSlideStop. While it is off, both
 * touch hooks return false without running the pager's own handling.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** 可禁止手指左右滑动翻页的 ViewPager（翻页只由代码 setCurrentItem 控制） */
public class SlideControlViewPager extends ViewPager {

    private boolean slideStop;

    public SlideControlViewPager(Context context) {
        super(context);
    }

    public SlideControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideStop(boolean slideStop) {
        this.slideStop = slideStop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: when slideStop is true the super method is never called. The pager then
        // neither intercepts its children's touches nor starts a drag, while setCurrentItem still
        // pages.
        return !slideStop && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !slideStop && super.onTouchEvent(ev);
    }
}
