/*
 * Base callback for HttpRequest.send. Subclasses must handle success; failures are logged unless
 * onFailure is overridden.
 */
package com.waychel.tools.http.callback;

import com.waychel.tools.exception.HttpError;
import com.waychel.tools.http.HttpResponse;
import com.waychel.tools.log.Logger;

/**
 * 请求回调，在主线程调用
 */
public abstract class TextCallback<T> {

    public abstract void onSuccess(HttpResponse<T> response);

    /**
     * 请求失败；默认记录日志
     */
    public void onFailure(HttpError error, String msg) {
        Logger.error(msg, error);
    }
}
