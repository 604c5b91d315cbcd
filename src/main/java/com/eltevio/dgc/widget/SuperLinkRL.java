/*
 * Wraps one full-size SuperLinkWebView, with its vertical scrollbar off, in a RelativeLayout. Each
 * new instance records its web view in a static list that every instance shares.
 */
package com.eltevio.dgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eltevio.superlink.SuperLinkWebView;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子里显示富文本（超链接）内容的网页容器。
 * 建出的网页都登记在 {@link #webViews} 中，帖子页随自己的生命周期暂停、恢复、销毁它们。
 */
public class SuperLinkRL extends RelativeLayout {

    /** 当前显示着的超链接网页 */
    public static List<WebView> webViews = new ArrayList<>();

    private final SuperLinkWebView webView;

    public SuperLinkRL(Context context) {
        this(context, null);
    }

    public SuperLinkRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new SuperLinkWebView(context);
        webView.setVerticalScrollBarEnabled(false);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The list is static, so it collects the web views of every instance on every page, in
        // creation order. Nothing in this class removes entries.
        webViews.add(webView);
    }

    public SuperLinkWebView getWebView() {
        return webView;
    }
}
