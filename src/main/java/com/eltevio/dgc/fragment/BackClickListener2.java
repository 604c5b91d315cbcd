/*
 * Toggles the fragment's popup on each click: dismisses it when it is showing, otherwise opens it
 * with argument 0.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
   final SuperLinkFragment fragment;

   BackClickListener2(SuperLinkFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View v) {
      if(this.fragment.isPopupShowing()) {
         this.fragment.dismissPopup();
      } else {
         this.fragment.showPopup(0);
      }

   }
}
