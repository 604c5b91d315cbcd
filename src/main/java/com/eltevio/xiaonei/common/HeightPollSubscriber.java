/*
 * Polls the WebView's content height each second, and resizes the container only when the height
 * differs from the last recorded one.
 */
package com.eltevio.xiaonei.common;

import android.widget.LinearLayout;

import selnotia.fileio.DensityUtil;
import com.waychel.tools.log.Logger;

class HeightPollSubscriber extends rx.Subscriber {
  final HeightCheckAction owner;

  HeightPollSubscriber(HeightCheckAction owner) {
    this.owner = owner;
  }

  @Override
  public void onNext(Object aLong) {
    pollHeight((Long) aLong);
  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onError(Throwable e) {
    // An error just ends the poll.
    unsubscribe();
  }

  public void pollHeight(Long aLong) {
    // The counter is reset to 0 on subscribe, so ticks count from 1 to 11. The 11th tick is above
    // 10 and unsubscribes, giving about 11 seconds of polling.
    owner.owner.owner.pendingIndex++;
    int height = owner.owner.owner.webView.getContentHeight();
    Logger.debug("轮询height=" + height + "      contentHeight=" + owner.owner.owner.contentHeight);
    if (owner.owner.owner.contentHeight != height) {
      owner.owner.owner.contentHeight = height;
      owner.owner.owner.scrollWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(owner.owner.owner.webView.getContext(), height)));
    }

    if (owner.owner.owner.pendingIndex > 10) {
      unsubscribe();
    }
  }
}
