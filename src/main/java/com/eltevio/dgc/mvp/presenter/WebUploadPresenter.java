/*
 * Relays an image upload's outcome back to a SuperLinkWebView as uploadImage callbacks, showing a
 * LoadingDialog while uploading only in mode 1; success and error both dismiss the dialog.
 */
package com.eltevio.dgc.mvp.presenter;

import com.eltevio.dgc.mvp.view.UploadListener;
import selnotia.widget.LoadingDialog;
import com.eltevio.superlink.SuperLinkWebView;

import org.json.JSONObject;

/**
 * 网页图片上传进度及状态显示
 */

public class WebUploadPresenter implements UploadListener {
    private SuperLinkWebView webView;
    private int mode;
    private LoadingDialog loadingDialog;

    public WebUploadPresenter(SuperLinkWebView webView, int uploadMode) {
        this.webView = webView;
        this.mode = uploadMode;
        loadingDialog = new LoadingDialog(webView.getContext());
        // Only mode 1 shows the dialog, here and on progress; other modes still reach dismiss.
        if (mode == 1) {
            loadingDialog.showLoading("上传中...");
        }
    }

    @Override
    public void onUploadProgress(String message) {
        if (mode == 1) {
            loadingDialog.showLoading("上传中..." + message);
        }
    }

    @Override
    public void onUploadSuccess(String serverId, String media_id) {
        // JSONObject.quote escapes the id, so serverId abc yields {"serverId":"abc"}.
        webView.callbackSuccess("uploadImage", "{\"serverId\":" + JSONObject.quote(serverId) + "}", true);
        loadingDialog.dismiss();
    }

    @Override
    public void onUploadError(String tag, String data) {
        webView.callbackError("uploadImage", "{\"msg\":" + JSONObject.quote(data) + "}", true);
        loadingDialog.dismiss();
    }
}
