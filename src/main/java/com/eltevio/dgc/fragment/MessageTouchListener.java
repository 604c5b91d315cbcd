/*
 * Hides the MessageFragment adapter's input whenever a touch goes down or moves on the view it is
 * attached to.
 */
package com.eltevio.dgc.fragment;

import android.view.MotionEvent;
import android.view.View;

class MessageTouchListener implements View.OnTouchListener{

    final MessageFragment page;

    MessageTouchListener(MessageFragment page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Checking isInputShowing first means hideInput runs only while the input is open;
                // other actions such as ACTION_UP are ignored.
                if (page.adapter.isInputShowing() == true) {
                    page.adapter.hideInput();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (page.adapter.isInputShowing() == true) {
                    page.adapter.hideInput();
                }
                break;
        }
        // 不能return true，否则listView不能点击
        return false;
    }
}
