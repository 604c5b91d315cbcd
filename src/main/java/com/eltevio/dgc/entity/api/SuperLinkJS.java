/*
 * Connects a page's file input to an Android picker through one pending callback per WebView. Call
 * prepareChooser before launching the returned intent with REQUEST_CHOOSE_FILE. Then pass the
 * activity result along with the same WebView, so onActivityResult can find and answer that
 * callback.
 */
package com.eltevio.dgc.entity.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网页选择文件（&lt;input type="file"&gt;）：宿主页面打开系统选择器，选择结果经 onActivityResult 交回网页
 */
public class SuperLinkJS {

    public static final int REQUEST_CHOOSE_FILE = 0x5101;

    /**
     * Static and weakly keyed, so entries are shared across callers but drop out once their
     * WebView is collected.
     */
    private static final Map<WebView, ValueCallback<Uri[]>> pending = new WeakHashMap<>();

    /**
     * 记下网页等待结果的回调（一个网页同时只有一个），返回打开选择器用的 intent
     */
    public static Intent prepareChooser(WebView webView, ValueCallback<Uri[]> callback, Intent chooserIntent) {
        // A second request for the same view answers the older callback with null, so that request
        // is never left waiting.
        ValueCallback<Uri[]> old = pending.put(webView, callback);
        if (old != null) {
            old.onReceiveValue(null);
        }
        return chooserIntent;
    }

    /**
     * 把选择结果交给等待中的网页；取消或失败时交 null，网页可再次选择
     */
    public static void onActivityResult(WebView webView, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE) {
            return;
        }
        ValueCallback<Uri[]> callback = pending.remove(webView);
        if (callback == null) {
            return;
        }
        Uri[] result = null;
        // Multi-select clip data wins over getData: three picked files give an array of three, and
        // a cancel yields null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                result = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        callback.onReceiveValue(result);
    }
}
