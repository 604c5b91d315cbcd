package com.liulishuo.filedownloader.b;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import java.io.Serializable;

/**
 * Carries the response code and both header sets, both in the message and in the fields.
 */
public class FileDownloadHttpException extends RuntimeException {

    private final int code;
    private final HeaderWrap requestHeaderWrap;
    private final HeaderWrap responseHeaderWrap;

    public FileDownloadHttpException(Request request, Response response) {
        super(FileDownloadUtils.formatString("response code error: %d, \n request headers: %s \n response headers: %s",
                response.code(), request.headers(), response.headers()));

        this.code = response.code();
        requestHeaderWrap = new HeaderWrap(request.headers());
        responseHeaderWrap = new HeaderWrap(response.headers());
    }

    /**
     * Keeps only the headers' text, so the exception holds a String instead of the Headers object.
     */
    static class HeaderWrap implements Serializable {
        private final String nameAndValuesString;

        public HeaderWrap(Headers headers) {
            this.nameAndValuesString = headers.toString();
        }
    }

}
