/*
 * Builds one OkHttp call from a method, a URL and RequestParams, and returns the reply body as
 * text. execute blocks the calling thread and turns transport errors and non-2xx replies into
 * HttpError. send runs execute on a shared cached thread pool and posts the outcome to the
 * callback on the main thread. The OkHttp client and the executor are static and shared by every
 * request.
 */
package com.waychel.tools.http.client;

import android.os.Handler;
import android.os.Looper;

import com.waychel.tools.exception.HttpError;
import com.waychel.tools.http.HttpResponse;
import com.waychel.tools.http.RequestParams;
import com.waychel.tools.http.callback.TextCallback;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 一次 HTTP 请求：GET 把参数拼到地址上，POST 以表单提交；响应按文本返回
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;

    public HttpRequest(HttpMethod method, String url, RequestParams params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    /**
     * 在当前线程执行
     *
     * @throws HttpError 网络错误或服务器返回非 2xx
     */
    public HttpResponse<String> execute() throws HttpError {
        // Null params mean no query and no body fields; a POST then sends an empty form body.
        String query = params == null ? "" : params.toQueryString();
        Request.Builder builder = new Request.Builder();
        if (method == HttpMethod.POST) {
            builder.url(url).post(RequestBody.create(FORM, query));
        } else if (query.isEmpty()) {
            builder.url(url);
        } else {
            builder.url(url + (url.contains("?") ? "&" : "?") + query);
        }
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpError("HTTP " + response.code() + " " + response.message());
            }
            return new HttpResponse<>(response.body().string());
        } catch (IOException e) {
            // getMessage may return null, so String.valueOf turns it into the text "null".
            throw new HttpError(String.valueOf(e.getMessage()), e);
        }
    }

    /**
     * 在后台线程执行，结果在主线程交给 callback
     */
    public void send(final TextCallback<String> callback) {
        // The handler is bound to the main looper, so send can be called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse<String> response = execute();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final HttpError error) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The message passed to onFailure is the error's own message, for
                            // example "HTTP 404 Not Found".
                            callback.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        });
    }
}
