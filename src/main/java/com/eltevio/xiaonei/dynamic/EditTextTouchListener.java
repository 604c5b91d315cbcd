/*
 * Touch handler on the post's text area that hides the activity's panel when the finger lifts.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.MotionEvent;
import android.view.View;

class EditTextTouchListener implements View.OnTouchListener {

    final PublishDynamicActivity2 activity;

    EditTextTouchListener(
            PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.postContentView.hidePanel();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
