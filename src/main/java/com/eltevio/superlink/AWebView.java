/*
 * A platform WebView that turns on DOM storage for every instance, whether it is built in code or
 * from XML.
 */
package com.eltevio.superlink;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 系统内核的 WebView（H5 支付页用），支持脚本与本地存储
 */
public class AWebView extends WebView {

    public AWebView(Context context) {
        this(context, null);
    }

    public AWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
    }
}
