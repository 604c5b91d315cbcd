/*
 * Touch listener that, when a finger lifts, hides the soft keyboard and closes the radio panel of
 * the post fragment.
 */
package com.eltevio.dgc.channel.file;

import android.view.MotionEvent;
import android.view.View;

import com.eltevio.xiaonei.common.KeyboardUtils;

/** 点击空白处，关闭输入框*/
class ScrollTouchListener implements View.OnTouchListener {
    final FilePostThirdFragment owner;

    ScrollTouchListener(FilePostThirdFragment filepostthirdfragment) {
        owner = filepostthirdfragment;
    }

    @Override
    public boolean onTouch(View view , MotionEvent motionevent) {
        if (motionevent.getAction()==MotionEvent.ACTION_UP){
            KeyboardUtils.hideKeyboard(owner.radioButtonLayout);
            owner.dismissRadioPanel();
        }
        // Returning false leaves the event unconsumed, so the touched view still scrolls normally.
        return false;
    }
}
