/*
 * Dismisses the helper's popup when a touch lands outside it. It then clears the helper's
 * reference to the popup.
 */
package com.eltevio.dgc.adapter;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissListener implements View.OnTouchListener{
            final PostActionHelper helper;

            PopupDismissListener(PostActionHelper helper) {
                this.helper = helper;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    helper.popupWindow.dismiss();
                    helper.popupWindow = null;
                }
                // Returning false leaves the touch unconsumed, so normal dispatch continues.
                return false;
            }
        }
