/*
 * Hosts a SuperLinkWebView full-screen under a title bar and loads the address passed in the
 * launch bundle. initViews reads the bundle and builds the web view, and initData then loads it,
 * or closes the screen when no address came. Title and back-arrow state follow the page through
 * onTitleChange, and the back key walks the web history first. Lifecycle calls, activity results
 * and teardown are forwarded to the web view.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.SuperLinkJS;
import com.eltevio.dgc.util.DrawableUtil2;
import com.eltevio.dgc.widget.custom.HyperlinkTitleLayout;
import com.eltevio.superlink.SuperLinkWebView;

import selnotia.gamecommunity.R;

/**
 * 应用内网页：调用方传 Bundle "data"（"load_url" 网页地址，"title" 标题，空时显示网页标题）。
 * 与标签页 SuperLinkFragment 用同一布局和 SuperLinkWebView；网页能后退时返回键后退，否则关闭。
 */
public class MoreInfoWebViewActivity extends BaseFragmentActivity implements SuperLinkWebView.OnTitleChangeListener {

    HyperlinkTitleLayout titleLayout;
    SuperLinkWebView webView;
    /**
     * Both this and fixedTitle come from the "data" bundle and stay null when it is missing.
     */
    private String loadUrl;
    private String fixedTitle;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_moreinfo_webview);
    }

    @Override
    protected void initViews() {
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            loadUrl = data.getString("load_url");
            fixedTitle = data.getString("title");
        }
        titleLayout = (HyperlinkTitleLayout) findViewById(R.id.hyper_link_title_layout);
        titleLayout.coreSwitchView.setVisibility(View.GONE);
        titleLayout.moreView.setVisibility(View.GONE);
        // Starts blank until the page reports its title, unless a fixed title was given.
        titleLayout.setTitleText(TextUtils.isEmpty(fixedTitle) ? "" : fixedTitle);
        titleLayout.backView.setOnClickListener(v -> onBackPressed());
        // webView is assigned further down, but the listener only reads it when tapped, after
        // initViews has finished.
        titleLayout.refreshView.setOnClickListener(v -> webView.reload());
        findViewById(R.id.super_link_iv).setVisibility(View.GONE);

        // Static flag on SuperLinkWebView, set before the view is constructed.
        SuperLinkWebView.fromActivity = true;
        webView = new SuperLinkWebView(this);
        ((ViewGroup) findViewById(R.id.webView_fl)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.bindHost(this, null);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setProgressDrawable(DrawableUtil2.getDrawable("oc_line_progress_loading"));
        webView.setProgressBar(progressBar);
        webView.setIwvTitle(this);
    }

    @Override
    protected void initData() {
        // Without an address the screen shows an error toast and finishes right after setup, so
        // the web view built in initViews never loads anything.
        if (TextUtils.isEmpty(loadUrl)) {
            showToast(getString(R.string.oc_start_activity_error));
            finish();
            return;
        }
        webView.loadLink(MoreInfoWebViewActivity.class, loadUrl);
    }

    @Override
    public void onTitleChange(String title) {
        // A caller-supplied title always wins; page titles are used only when none was given.
        if (TextUtils.isEmpty(fixedTitle)) {
            titleLayout.setTitleText(title == null ? "" : title);
        }
        // Each title change also refreshes the back arrow, so it appears once the page has
        // history.
        if (webView.canGoBack()) {
            titleLayout.showBackButton();
        } else {
            titleLayout.hideBackButton();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; only with no history does the normal back
        // close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also handed to SuperLinkJS together with the
        // web view.
        SuperLinkJS.onActivityResult(webView, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and shared by all SuperLinkWebView instances, so it is set again on
        // each resume instead of only once.
        SuperLinkWebView.fromActivity = true;
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        // The view is removed from its container first, because a WebView should be detached from
        // the view tree before destroy() is called.
        webView.destroy();
        super.onDestroy();
    }
}
