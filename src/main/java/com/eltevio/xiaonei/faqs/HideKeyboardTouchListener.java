/*
 * Touch listener that hides the activity's post panel each time a finger lifts off the view.
 */
package com.eltevio.xiaonei.faqs;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final PublishFAQsActivity activity;

    HideKeyboardTouchListener(PublishFAQsActivity publishFAQsActivity) {
        this.activity = publishFAQsActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.activity.postContentView.hidePanel();
        }
        // Returning false leaves the event unconsumed, so the view's own scrolling and click
        // handling still run.
        return false;
    }
}
