/*
 * Mutable holder for the result of one request.
 */
package com.waychel.tools.http;

/**
 * 请求结果
 */
public class HttpResponse<T> {

    public T result;

    public HttpResponse(T result) {
        this.result = result;
    }
}
