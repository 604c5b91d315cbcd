/*
 * While the waterfall list scrolls, state 1 makes the fragment's adapter hide its cached views; no
 * other state or scroll callback does anything.
 */
package com.eltevio.dgc.fragment;

import com.waychel.tools.widget.waterfallflow.PLA_AbsListView;

class PostScrollListener implements PLA_AbsListView.OnScrollListener {
   final WaterfallFragment fragment;

   PostScrollListener(WaterfallFragment fragment) {
      this.fragment = fragment;
   }

   public void onScrollStateChanged(PLA_AbsListView view, int state) {
      if(state == 1) {
         this.fragment.adapter.hideCachedViews();
      }

   }

   public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      ;
   }
}
