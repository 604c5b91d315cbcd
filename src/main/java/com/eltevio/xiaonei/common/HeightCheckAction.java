/*
 * Runs once after the page-load delay to size the post's WebView container to its content height.
 * It removes the loading view first. It then applies the height at once, or, while the height is
 * still 0, starts a poll every second that is bound to the activity until DESTROY and resets the
 * renderer's tick counter when it subscribes.
 */
package com.eltevio.xiaonei.common;

import android.widget.LinearLayout;

import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.SchedulerTransformers;
import selnotia.fileio.DensityUtil;
import com.waychel.tools.log.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;

class HeightCheckAction implements rx.functions.Action1 {
  final WebPageFinishedListener owner;

  HeightCheckAction(WebPageFinishedListener owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object aLong) {
    checkHeight((Long) aLong);
  }

  public void checkHeight(Long aLong) {
    int height = owner.owner.webView.getContentHeight();
    Logger.debug("height=" + height + "      contentHeight=" + owner.owner.contentHeight);

    owner.layout.removeView(owner.loadingView);


    if (height != 0) {
      // The content height is treated as dp and converted to pixels for the container.
      owner.owner.scrollWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(owner.owner.webView.getContext(), height)));
    } else {
      // 内容高度尚未就绪时，每秒轮询一次
      Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
              .compose(SchedulerTransformers.ioMainDelayError())
              .compose(owner.activity.bindUntilEvent(LifecycleEvent.DESTROY))
              .doOnSubscribe(new ResetCounterAction(this))
              .subscribe(new HeightPollSubscriber(this));
    }

  }
}
