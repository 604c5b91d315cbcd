package com.eltevio.api;

import okhttp3.Response;

import rx.functions.Action0;

import java.io.IOException;

class ReportTask implements Action0 {
    final OcNetWorkInterceptor interceptor;
    final String action;
    final Response response;
    final long duration;
    final String originalUrl;

    ReportTask(OcNetWorkInterceptor interceptor, String action, Response response, long duration, String originalUrl) {
        this.interceptor = interceptor;
        this.action = action;
        this.response = response;
        this.duration = duration;
        this.originalUrl = originalUrl;
    }

    @Override
    public void call() {
        try {
            interceptor.reportRequest(action, response, duration, originalUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
