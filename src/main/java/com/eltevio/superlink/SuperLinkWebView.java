/*
 * A WebView built on the X5 SDK class that routes link clicks and reports page state to its host.
 * Clicks first go to overrideUrl: post links open the post screen, non-web schemes go to the
 * system, and web links either open a new page activity or load in place, depending on the static
 * fromActivity flag. Progress, title and load completion go to the bound progress bar and
 * listeners. File chooser requests start from the bound fragment or activity, and their results
 * come back through SuperLinkJS. bindHost and loadLink should be called before loading.
 */
package com.eltevio.superlink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.eltevio.dgc.entity.api.SuperLinkJS;
import com.eltevio.dgc.util.PostNavigator;
import com.tencent.smtt.sdk.WebView;
import com.waychel.tools.log.Logger;

import org.json.JSONObject;

/**
 * 超链接网页：站内帖子链接进入帖子详情，其他协议（tel:、mailto: …）交给系统；
 * 在标签页（SuperLinkFragment）中点开的网页另开网页界面，在网页界面（MoreInfoWebViewActivity）中就地打开。
 * 标题、进度、加载完成通知宿主；网页的文件选择经 {@link SuperLinkJS} 交回。
 */
public class SuperLinkWebView extends WebView {

    /** 使用 X5 内核（长按标题栏切换，下次打开网页生效） */
    public static boolean useX5Core = true;
    /** 网页是否在网页界面（Activity）中打开；标签页打开时为 false */
    public static boolean fromActivity = true;

    public interface OnTitleChangeListener {
        void onTitleChange(String title);
    }

    public interface OnPageLoadListener {
        void onPageFinished(WebView webView, String url);

        /** 页面底部是否有交易栏遮挡 */
        boolean isTradeLayoutVisible();
    }

    /**
     * Set by bindHost; the fragment, when present, takes precedence for starting the file chooser.
     */
    private Activity hostActivity;
    private Fragment hostFragment;
    private ProgressBar progressBar;
    private OnTitleChangeListener titleListener;
    private OnPageLoadListener pageLoadListener;
    /**
     * Activity class used for web links opened from the tab view; stored by loadLink.
     */
    private Class<?> pageActivity;

    public SuperLinkWebView(Context context) {
        this(context, null);
    }

    public SuperLinkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new LinkClient());
        setWebChromeClient(new ChromeClient());
    }

    /**
     * 宿主：文件选择等从这里启动；fragment 为 null 时宿主是 activity
     */
    public void bindHost(Activity activity, Fragment fragment) {
        this.hostActivity = activity;
        this.hostFragment = fragment;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setIwvTitle(OnTitleChangeListener listener) {
        this.titleListener = listener;
    }

    public void setOnPageLoadListener(OnPageLoadListener listener) {
        this.pageLoadListener = listener;
    }

    /**
     * 打开超链接
     *
     * @param pageActivity 标签页中点开的网页用哪个界面打开
     */
    public void loadLink(Class<?> pageActivity, String link) {
        this.pageActivity = pageActivity;
        // pageActivity must be set before loading, so later link clicks in this page can use it.
        loadUrl(link);
    }

    /** 当前网页的域名 */
    public String getDomain() {
        String url = getUrl();
        // Null when no page has loaded yet.
        return url == null ? null : Uri.parse(url).getHost();
    }

    /** 网页请求（如 uploadImage）成功，结果交给网页的 superLinkCallback */
    public void callbackSuccess(String method, String json, boolean keep) {
        callback(method, true, json, keep);
    }

    public void callbackError(String method, String json, boolean keep) {
        callback(method, false, json, keep);
    }

    private void callback(String method, boolean success, String json, boolean keep) {
        // Produces e.g. javascript:window.superLinkCallback &&
        // window.superLinkCallback("uploadImage",true,{"ok":1},false). The method is quoted, but
        // json is inserted as-is and must be a valid script expression. The && guard makes this a
        // no-op on pages that do not define the callback.
        loadUrl("javascript:window.superLinkCallback && window.superLinkCallback(" + JSONObject.quote(method) + ","
                + success + "," + json + "," + keep + ")");
    }

    /**
     * 站内帖子链接直接进入帖子详情
     *
     * @return false 表示不是超链接，由调用方用网页打开
     */
    public static boolean tryOpen(Context context, String url) {
        String postId = SuperLinkUtil.getPostId(url);
        if (postId == null) {
            return false;
        }
        // Static: it needs only a context, no web view.
        PostNavigator.openPost(context, null, postId);
        return true;
    }

    final boolean overrideUrl(String url) {
        if (tryOpen(getContext(), url)) {
            return true;
        }
        // Non-web schemes are handed to the system and always consumed, even when no app can open
        // them, so the web view never tries to load them.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Logger.debug("no app for " + url);
            }
            return true;
        }
        // In a tab (fromActivity false), web links open in a new pageActivity, with the URL passed
        // as load_url inside the data bundle; otherwise false lets the view load the link in
        // place.
        if (!fromActivity && pageActivity != null) {
            Intent intent = new Intent(getContext(), pageActivity);
            Bundle bundle = new Bundle();
            bundle.putString("load_url", url);
            intent.putExtra("data", bundle);
            getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    final boolean chooseFile(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        Intent intent = SuperLinkJS.prepareChooser(this, callback, params.createIntent());
        try {
            // Starting through the fragment returns the result to that fragment; with no host at
            // all, false tells the web view the chooser was not handled.
            if (hostFragment != null) {
                hostFragment.startActivityForResult(intent, SuperLinkJS.REQUEST_CHOOSE_FILE);
            } else if (hostActivity != null) {
                hostActivity.startActivityForResult(intent, SuperLinkJS.REQUEST_CHOOSE_FILE);
            } else {
                return false;
            }
        } catch (ActivityNotFoundException e) {
            // The pending callback still has to be answered, so a missing file picker is reported
            // as a cancelled result.
            SuperLinkJS.onActivityResult(this, SuperLinkJS.REQUEST_CHOOSE_FILE, Activity.RESULT_CANCELED, null);
        }
        return true;
    }

    private class LinkClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return overrideUrl(url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (pageLoadListener != null) {
                if (pageLoadListener.isTradeLayoutVisible()) {
                    // 给底部交易栏留出位置
                    loadUrl("javascript:document.body.style.paddingBottom='56px'");
                }
                pageLoadListener.onPageFinished(SuperLinkWebView.this, url);
            }
            // Empty titles are skipped, so a previous title is not replaced by a blank one.
            if (titleListener != null && !TextUtils.isEmpty(view.getTitle())) {
                titleListener.onTitleChange(view.getTitle());
            }
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // Hidden once loading reaches 100 and shown again for any lower value.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (titleListener != null) {
                titleListener.onTitleChange(title);
            }
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return chooseFile(filePathCallback, fileChooserParams);
        }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            // A page calling window.close finishes the host only when it is a standalone page
            // activity; inside a tab the host is left open.
            if (fromActivity && hostFragment == null && hostActivity != null) {
                hostActivity.finish();
            }
        }
    }
}
