/*
 * Touch handler on the popup menu's content view: any touch turns off the popup's focus, dismisses
 * it through the fragment, and consumes the event.
 */
package com.eltevio.dgc.fragment;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
    final SuperLinkFragment fragment;

    PopupDismissTouchListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.popupMenu.setFocusable(false);
        fragment.dismissPopup();
        return true;
    }
}
