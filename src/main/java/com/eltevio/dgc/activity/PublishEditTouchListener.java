/*
 * Hides the activity's emoji and function panel when the user lifts a finger on the edit area.
 */
package com.eltevio.dgc.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 发表动态页：点击编辑区时收起表情/功能面板
 */
class PublishEditTouchListener implements View.OnTouchListener {

    final PublishDynamicActivity activity;

    PublishEditTouchListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.postContentView.hidePanel();
        }
        // Returning false leaves the event unconsumed, so the edit view still receives the touch
        // for focus and cursor handling.
        return false;
    }
}
