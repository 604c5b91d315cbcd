/*
 * Reacts to a post's WebView finishing its load. After a one-second delay it hands off to
 * HeightCheckAction, which sizes the container and may start polling. It keeps the container
 * layout, the loading view and the activity for that chain to use, and reports whether the host
 * activity's trade layout is showing.
 */
package com.eltevio.xiaonei.common;

import android.view.View;
import android.widget.LinearLayout;

import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.widget.LoadingView;
import com.eltevio.superlink.SuperLinkWebView;
import com.tencent.smtt.sdk.WebView;

import selnotia.lbbs.LbbsPostViewActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;

class WebPageFinishedListener implements SuperLinkWebView.OnPageLoadListener {
  final PostContentRenderer owner;

  final LinearLayout layout;
  final LoadingView loadingView;
  final BaseFragmentActivity activity;

  WebPageFinishedListener(PostContentRenderer owner, LinearLayout layout, LoadingView loadingView, BaseFragmentActivity activity) {
    this.owner = owner;
    this.layout = layout;
    this.loadingView = loadingView;
    this.activity = activity;
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    Observable.timer(1000L, TimeUnit.MILLISECONDS).compose(SchedulerTransformers.ioMainDelayError())
            .subscribe(new HeightCheckAction(this));
  }

  @Override
  public boolean isTradeLayoutVisible() {
    // True only for an LbbsPostViewActivity whose trade layout exists and is VISIBLE; any other
    // activity gives false.
    return activity instanceof LbbsPostViewActivity && ((LbbsPostViewActivity) activity).getTradeLayout() != null && ((LbbsPostViewActivity) activity).getTradeLayout().getVisibility() == View.VISIBLE;
  }
}
