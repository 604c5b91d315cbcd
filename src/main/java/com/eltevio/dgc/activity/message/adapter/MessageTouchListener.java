/*
 * On ACTION_DOWN it calls the adapter's touch callback and returns true, which consumes the
 * gesture for that row. Every other action returns false. touchCallback must be set beforehand,
 * since it is called without a null check.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.view.MotionEvent;
import android.view.View;

class MessageTouchListener implements View.OnTouchListener {
    final MessageAdapter adapter;

    MessageTouchListener(MessageAdapter messageAdapter) {
        adapter = messageAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.touchCallback.onTouchDown();
            return true;
        }

        return false;
    }
}
