/*
 * Forwards every focus change on the content input, whether gained or lost, to the radio button
 * layout's onInputFocused.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class ContentFocusListener implements View.OnFocusChangeListener {
   final PostNextFragment fragment;

   ContentFocusListener(PostNextFragment fragment) {
      this.fragment = fragment;
   }

   public void onFocusChange(View view, boolean event) {
      this.fragment.radioButtonLayout.onInputFocused();
   }
}
