/*
 * Logs request-body progress, max and the current thread, and forwards nothing to the worker's
 * listener.
 */
package com.eltevio.upload.task;

import com.eltevio.api.ProgressRequestBody;
import com.waychel.tools.log.Logger;

class UploadProgressLogger implements ProgressRequestBody.ProgressListener {

    final UploadWorker worker;
    UploadProgressLogger(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onProgress(long progress, long max) {
        Logger.log("onRequestProgress================" + progress + "==" + max + "==" + Thread.currentThread().toString());
    }
}
