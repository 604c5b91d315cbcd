/*
 * Forwards the outcome of a check request to an UploadController.UploadCallback. onNext passes the
 * result's ret flag together with the result, and onError passes false and null. Nothing is sent
 * when the callback is null.
 */
package com.eltevio.upload.task;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;

class CheckUploadSubscriber extends ApiSubscriber {

    final UploadWorker worker;

    final UploadController.UploadCallback callback;

    CheckUploadSubscriber(UploadWorker worker, UploadController.UploadCallback callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void onNext(Object result) {
        // The cast assumes the stream emits UploadChunkFileResult, so any other type throws
        // ClassCastException here.
        handleCheckResult((UploadChunkFileResult) result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onError(ApiException ex) {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    public void handleCheckResult(UploadChunkFileResult uploadChunkFileResult) {
        if (callback != null) {
            callback.onResult(uploadChunkFileResult.isRet(), uploadChunkFileResult);
        }
    }
}
