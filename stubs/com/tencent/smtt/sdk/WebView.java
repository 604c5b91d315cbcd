package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * STAND-IN for Tencent X5 (TBS) WebView, which can't be had: a plain android.webkit.WebView. Pages render with the
 * system's WebView core; there is never an X5 core, so {@link #getX5WebViewExtension()} answers null as X5 does when
 * it runs on the system core. Only the members the app calls.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The X5 core's extension; null: the system core renders (X5 answers the same without its core). */
    public Object getX5WebViewExtension() {
        return null;
    }
}
