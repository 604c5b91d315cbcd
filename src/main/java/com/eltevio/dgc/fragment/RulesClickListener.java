/*
 * Opens the channel rules help page in a web view activity for the channel of the hosting
 * TradePostActivity.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.TradePostActivity;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import selnotia.gamecommunity.R;

class RulesClickListener implements View.OnClickListener {
   final PostNextFragment fragment;

   RulesClickListener(PostNextFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      String channelId;
      // Any other host fails the cast, so the user gets an error toast and nothing is started.
      try {
         channelId = ((TradePostActivity) view.getContext()).channelId;
      } catch (Exception e) {
         this.fragment.showToast(this.fragment.getString(R.string.oc_start_activity_error));
         return;
      }
      Intent intent = new Intent();
      intent.setClass(view.getContext(), MoreInfoWebViewActivity.class);
      Bundle bundle = new Bundle();
      // Channel and app kind are appended as query parameters; for example, channel 7 and app kind
      // 3 end the URL with channel_id=7&app_kind=3. The bundle travels under the "data" extra.
      bundle.putString("load_url", "http://wap.help-center.example/help.php?act=dividedrules&" + "channel_id=" + channelId + "&app_kind=" + PrefsHelper.getInstance().getAppKind());
      bundle.putString("title", "");
      intent.putExtra("data", bundle);
      this.fragment.startActivity(intent);
   }
}
