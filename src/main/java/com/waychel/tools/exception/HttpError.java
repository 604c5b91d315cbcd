/*
 * Checked exception that HttpRequest throws for transport failures and non-2xx replies, optionally
 * wrapping the cause.
 */
package com.waychel.tools.exception;

/**
 * 请求失败：网络错误或服务器返回非 2xx
 */
public class HttpError extends Exception {

    public HttpError(String message) {
        super(message);
    }

    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }
}
