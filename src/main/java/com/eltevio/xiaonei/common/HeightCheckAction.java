package com.eltevio.xiaonei.common;

import android.widget.LinearLayout;

import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.SchedulerTransformers;
import com.waychel.tools.utils.DisplayUtils;
import com.waychel.tools.log.Logger;

import java.util.concurrent.TimeUnit;

import rx.h_2;

class HeightCheckAction implements rx.c.b_2 {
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
      owner.owner.scrollWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(owner.owner.webView.getContext(), height)));
    } else {
      // 内容高度尚未就绪时，每秒轮询一次
      h_2.a(1000L, 1000L, TimeUnit.MILLISECONDS)
              .a(SchedulerTransformers.ioMainDelayError())
              .a(owner.activity.bindUntilEvent(LifecycleEvent.DESTROY))
              .a(new ResetCounterAction(this))
              .b(new HeightPollSubscriber(this));
    }

  }
}
