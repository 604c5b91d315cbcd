/*
 * Puts the web page title into the fragment's title bar when the bar is visible, and shows or
 * hides the back button according to the browsing history.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.superlink.SuperLinkWebView;

class WebTitleListener implements SuperLinkWebView.OnTitleChangeListener {
   final SuperLinkFragment fragment;

   WebTitleListener(SuperLinkFragment fragment) {
      this.fragment = fragment;
   }

   public void onTitleChange(String title) {
      if(this.fragment.titleLayout.getVisibility() == View.VISIBLE) {
         // String concatenation turns a null title into the text "null".
         this.fragment.titleLayout.setTitleText("" + title);
         if(this.fragment.webView != null && this.fragment.webView.canGoBack()) {
            this.fragment.titleLayout.showBackButton();
            // With history to go back to, the close button is hidden; otherwise only the back
            // button is hidden and the close button is left as it was.
            this.fragment.titleLayout.closeButton.setVisibility(View.INVISIBLE);
         } else {
            this.fragment.titleLayout.hideBackButton();
         }
      }

   }
}
