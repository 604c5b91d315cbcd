/*
 * Any touch on the content area hides the soft keyboard for both the radio button layout and the
 * count choice view.
 */
package com.eltevio.dgc.fragment;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchListener implements View.OnTouchListener {
   final PostNextFragment fragment;

   ContentTouchListener(PostNextFragment fragment) {
      this.fragment = fragment;
   }

   public boolean onTouch(View view, MotionEvent event) {
      this.fragment.radioButtonLayout.hideKeyboard();
      this.fragment.countChoiceView.hideKeyboard();
      // Returning false leaves the touch unconsumed, so it still goes on to the view's normal
      // handling.
      return false;
   }
}
