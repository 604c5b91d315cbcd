/*
 * Watches every touch that passes through the layout and toggles the header's visibility when the
 * finger moves more than a touch slop up or down, without consuming the events. The header is
 * either set in code with setHeader or taken from the first inflated child. canHide decides
 * whether the current state allows hiding. downY is re-based after each toggle, so a drag in one
 * direction toggles at most once, and reversing by more than a slop toggles back.
 */
package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import selnotia.view.Attrs;

/**
 * 头部（第一个子视图）随手指上滑隐藏、下滑重新出现的竖直布局，第二个子视图是内容。
 * 属性 fixed：头部始终显示；fixedIfChildSmall：内容不超过本布局高度时头部不隐藏。
 */
public class AutoHideHeaderLayout extends LinearLayout {

    private final boolean fixed;
    private final boolean fixedIfChildSmall;
    private final int touchSlop;
    private View header;
    private float downY;

    public AutoHideHeaderLayout(Context context) {
        this(context, null);
    }

    public AutoHideHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, Attrs.Styleable.AutoHideHeaderLayout);
        fixedIfChildSmall = a.getBoolean(Attrs.Styleable.AutoHideHeaderLayout_fixedIfChildSmall, false);
        fixed = a.getBoolean(Attrs.Styleable.AutoHideHeaderLayout_fixed, false);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 设为头部，放在最上面 */
    public void setHeader(View header) {
        this.header = header;
        // Index 0 places it above any inflated children. If this is called twice, both views stay
        // in the layout and only the latest is tracked.
        addView(header, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header is inferred only when there are at least two children, so a lone child is
        // always treated as content. A header set earlier through setHeader wins.
        if (header == null && getChildCount() > 1) {
            header = getChildAt(0);
        }
    }

    private boolean canHide() {
        if (fixed || header == null) {
            return false;
        }
        if (fixedIfChildSmall) {
            // The last child is taken as the content. Example: content measured at 1500 px in a
            // 1200 px layout may hide the header, while content at 900 px may not.
            View content = getChildAt(getChildCount() - 1);
            return content != header && content.getMeasuredHeight() > getHeight();
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The press point is the baseline for measuring the drag.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // An upward move (negative dy) beyond the slop hides the header, and a downward
                // one shows it again. Showing is not checked against canHide, so a hidden header
                // can always come back.
                if (dy < -touchSlop && header != null && header.getVisibility() == VISIBLE && canHide()) {
                    header.setVisibility(GONE);
                    downY = ev.getY();
                } else if (dy > touchSlop && header != null && header.getVisibility() != VISIBLE) {
                    header.setVisibility(VISIBLE);
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        // The event is passed on unchanged whether or not the header toggled, so the children
        // still receive it and scroll.
        return super.dispatchTouchEvent(ev);
    }
}
