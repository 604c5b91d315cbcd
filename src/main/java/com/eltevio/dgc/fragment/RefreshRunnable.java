/*
 * Reapplies header visibility from the fragment arguments, then asks the window's decor view to
 * redraw.
 */
package com.eltevio.dgc.fragment;

import com.waychel.tools.log.Logger;

class RefreshRunnable implements Runnable {
   final SuperLinkFragment fragment;

   RefreshRunnable(SuperLinkFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      Logger.info("刷新");
      String showTitle = this.fragment.getArguments().getString("super_link_show_title");
      // Only the exact value "1" shows the header; a missing argument or any other value hides it.
      if(showTitle != null && showTitle.equals("1")) {
         this.fragment.setHeaderVisible(true);
      } else {
         this.fragment.setHeaderVisible(false);
      }

      // Exceptions are ignored, for example when the fragment no longer has an activity.
      // postInvalidate itself may be called from any thread.
      try {
         this.fragment.getActivity().getWindow().getDecorView().postInvalidate();
      } catch (Exception ignored) {
         ;
      }

   }
}
