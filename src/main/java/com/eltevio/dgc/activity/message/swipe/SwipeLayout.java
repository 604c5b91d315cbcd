/*
 * A frame layout whose last child slides left over its first child to reveal it.
 * onInterceptTouchEvent claims a gesture once it is mostly horizontal and beyond the touch slop.
 * onTouchEvent then moves the top child with the finger within the reveal range, and the release
 * snaps it open or closed. open and close notify the listener only when the state actually
 * changes.
 */
package com.eltevio.dgc.activity.message.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左滑露出操作按钮的列表项。
 * 第一个子 View 是底层的操作按钮（如删除），第二个子 View 是盖在上面的内容；
 * 向左拖动超过按钮宽度一半时打开，否则合上。
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean open;
    private SwipeListener swipeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    View getSurfaceView() {
        // The top layer is the last child. With a single child it is also the only child, and
        // getBottomWidth then gives 0, so nothing can be revealed.
        return getChildAt(getChildCount() - 1);
    }

    int getBottomWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /**
     * 露出操作按钮
     */
    public void open() {
        // The translation is reapplied even when the layout is already open, so a rebound view
        // lands in the right place without firing a callback.
        getSurfaceView().setTranslationX(-getBottomWidth());
        if (!open) {
            open = true;
            if (swipeListener != null) {
                swipeListener.onOpen(this);
            }
        }
    }

    /**
     * 合上
     */
    public void close() {
        getSurfaceView().setTranslationX(0);
        if (open) {
            open = false;
            if (swipeListener != null) {
                swipeListener.onClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the list from taking over the gesture once this row has started a
                    // horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int bottomWidth = getBottomWidth();
        // Drag offsets are measured from the resting position: 0 when closed, and minus the bottom
        // width when open.
        float start = open ? -bottomWidth : 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example with a bottom width of 200: starting closed, a finger moving 150 left
                // gives -150. Moving right while closed stays at 0, and moving more than 200 left
                // stays at -200.
                float x = Math.max(-bottomWidth, Math.min(0, start + ev.getX() - downX));
                getSurfaceView().setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The row snaps open once the offset passes half the bottom width. With a width of
                // 200, an offset of -150 gives 150 > 100, so the row opens; at -80 it closes.
                if (-getSurfaceView().getTranslationX() > bottomWidth / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
