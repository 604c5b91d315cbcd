package com.eltevio.dgc.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.eltevio.dgc.activity.TradePostActivity;

class TitleBackClickListener2 implements View.OnClickListener {
   final PostNextFragment fragment;

   TitleBackClickListener2(PostNextFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View listener) {
      if(this.fragment.getActivity() instanceof TradePostActivity) {
         ((TradePostActivity)listener.getContext()).onKeyDown(4, new KeyEvent(0, 4));
      }

   }
}
