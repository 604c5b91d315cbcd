/*
 * Sends a GET or POST through HttpRequest and passes the result to the callback given at
 * construction, optionally showing a cancelable progress dialog while the request runs.
 * setLoadingDialog chooses the dialog and must be called before post. The dialog is held in a
 * field, so each post on the instance uses whatever the last setLoadingDialog left there.
 */
package com.eltevio.dgc.util.request;

import android.app.Activity;
import android.app.ProgressDialog;

import com.waychel.tools.exception.HttpError;
import com.waychel.tools.http.HttpResponse;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.callback.TextCallback;
import com.waychel.tools.http.client.HttpRequest;

/**
 * 列表等接口的请求：加载第一页时可显示加载框，结果交给 callback（主线程）
 */
public class ApiRequest {

    private final TextCallback<String> callback;
    /**
     * Null when no dialog should show; both post and dismissLoading check for that.
     */
    private ProgressDialog loadingDialog;

    public ApiRequest(TextCallback<String> callback) {
        this.callback = callback;
    }

    /**
     * 请求进行时显示加载框：仅当 showLoading 且是第一页（或刷新）时显示
     */
    public ApiRequest setLoadingDialog(Activity activity, boolean showLoading, boolean firstPage) {
        if (showLoading && firstPage && activity != null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(true);
        } else {
            // Clearing the field here keeps a dialog from an earlier call from being shown again.
            loadingDialog = null;
        }
        return this;
    }

    /**
     * @param isPost true 以 POST 表单提交，false 以 GET 把参数拼到地址上
     */
    public void post(String url, RequestParams params, boolean isPost) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        new HttpRequest(isPost ? HttpRequest.HttpMethod.POST : HttpRequest.HttpMethod.GET, url, params)
                .send(new TextCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // The dialog is dismissed before the caller's callback runs, on success
                        // and on failure alike.
                        dismissLoading();
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(HttpError error, String msg) {
                        dismissLoading();
                        callback.onFailure(error, msg);
                    }
                });
    }

    /**
     * @param keyValues 参数，键、值交替排列
     */
    public void post(String url, boolean isPost, Object... keyValues) {
        RequestParams params = new RequestParams();
        // Keys and values alternate, for example ("page", 1, "size", 20).
        params.put(keyValues);
        post(url, params, isPost);
    }

    private void dismissLoading() {
        // The user can cancel the dialog, so it is dismissed only while it is still showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
