/*
 * Download listener for a web view in SuperLinkFragment: each download URL is handed to an
 * ACTION_VIEW intent, and when no app can handle it a toast reports the error.
 */
package com.eltevio.dgc.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import selnotia.gamecommunity.R;

/**
 * 网页里的下载交给系统（浏览器/下载管理）处理
 */
class WebDownloadListener implements DownloadListener {
    final SuperLinkFragment fragment;

    WebDownloadListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // The user agent, mime type and length are ignored; only the URL reaches the intent.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            fragment.showToast(fragment.getString(R.string.oc_start_activity_error));
        }
    }
}
