/*
 * Relays byte progress from a CountingRequestBody to the worker's listener, sending only the
 * progress count as a string. max is logged but not passed on.
 */
package com.eltevio.upload.task;

import com.eltevio.api.CountingRequestBody;
import com.waychel.tools.log.Logger;

class ChunkProgressRelay implements CountingRequestBody.ProgressCallback {

    final UploadWorker worker;

    ChunkProgressRelay(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onProgress(long progress, long max) {
        Logger.log("onRequestProgress================" + progress + "==" + max + "==" + Thread.currentThread().toString());
        // The listener is read on each call, so a listener set on the worker later is still used.
        if (worker.listener != null) {
            worker.listener.onProgress(progress + "");
        }
    }
}
