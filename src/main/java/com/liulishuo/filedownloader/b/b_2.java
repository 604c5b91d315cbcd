package com.liulishuo.filedownloader.b;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import java.io.Serializable;

public class b_2 extends RuntimeException {

    private final int a;
    private final a_2 b;
    private final a_2 c;

    public b_2(Request request, Response response) {
        super(FileDownloadUtils.formatString("response code error: %d, \n request headers: %s \n response headers: %s",
                response.code(), request.headers(), response.headers()));

        this.a = response.code();
        b = new a_2(request.headers());
        c = new a_2(response.headers());
    }

    static class a_2 implements Serializable {
        private final String b;

        public a_2(Headers headers) {
            this.b = headers.toString();
        }
    }

}
