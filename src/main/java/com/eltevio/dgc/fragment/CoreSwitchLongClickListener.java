/*
 * A long press flips the global flag that picks the X5 or system WebView core, then shows a toast
 * with the new flag value.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.superlink.SuperLinkWebView;

class CoreSwitchLongClickListener implements View.OnLongClickListener {
   final SuperLinkFragment fragment;

   CoreSwitchLongClickListener(SuperLinkFragment fragment) {
      this.fragment = fragment;
   }

   public boolean onLongClick(View view) {
      SuperLinkWebView.useX5Core = !SuperLinkWebView.useX5Core;
      // The label depends on whether the current web view has an X5 extension, which can differ
      // from the flag just set.
      if(this.fragment.webView.getX5WebViewExtension() != null) {
         this.fragment.showToast("X5 Core - " + SuperLinkWebView.useX5Core);
      } else {
         this.fragment.showToast("Sys Core - " + SuperLinkWebView.useX5Core);
      }

      // Returning true consumes the long press.
      return true;
   }
}
