/*
 * Turns any error raised during a request into an ApiException whose message can be shown to the
 * user as it is. handle tries a fixed order of instanceof tests, picks the first match, and keeps
 * the original error as the cause.
 */
package com.eltevio.api;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 请求出错时交给界面的异常，getMessage() 是可以直接显示给用户的出错信息
 */
public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 把请求过程中的各种异常转换成带提示信息的 ApiException
     */
    public static ApiException handle(Throwable e) {
        // An error that is already an ApiException passes through unchanged, so calling handle
        // twice never wraps a wrapper.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            // The HTTP status goes into the message, so a 404 reply ends with "(404)".
            return new ApiException("网络错误(" + ((HttpException) e).code() + ")", e);
        }
        // MalformedJsonException is itself an IOException, so this test must stay above the
        // IOException branch or bad JSON would be reported as a network fault.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException || e instanceof JSONException) {
            return new ApiException("数据解析错误", e);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException("网络连接超时，请稍后重试", e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException("网络连接失败，请检查网络", e);
        }
        if (e instanceof IOException) {
            return new ApiException("网络异常，请稍后重试", e);
        }
        return new ApiException("未知错误", e);
    }
}
