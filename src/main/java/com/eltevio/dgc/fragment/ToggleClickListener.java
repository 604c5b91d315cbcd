/*
 * Toggles the SuperLinkFragment popup on click: dismisses it when showing, otherwise shows it with
 * argument 1, where BackClickListener2 passes 0.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
   final SuperLinkFragment fragment;

   ToggleClickListener(SuperLinkFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View v) {
      if(this.fragment.isPopupShowing()) {
         this.fragment.dismissPopup();
      } else {
         this.fragment.showPopup(1);
      }

   }
}
