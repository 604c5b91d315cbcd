/*
 * Reports a tap on the content area to the write fragment once the finger lifts.
 */
package com.eltevio.dgc.channel;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {
    final FileWriteFragment fragment;

    ContentTouchListener(FileWriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.onContentClick();
        }
        // Returning false leaves the event unconsumed, so the touched view still processes it
        // normally.
        return false;
    }
}
