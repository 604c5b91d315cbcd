/*
 * Sends the title bar's back click to the host's onKeyDown as a synthetic back key-down, only when
 * the host is a TradePostActivity; otherwise nothing happens.
 */
package com.eltevio.dgc.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.eltevio.dgc.activity.TradePostActivity;

class TitleBackClickListener2 implements View.OnClickListener {
   final PostNextFragment fragment;

   TitleBackClickListener2(PostNextFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View v) {
      if(this.fragment.getActivity() instanceof TradePostActivity) {
         ((TradePostActivity)v.getContext()).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      }

   }
}
