/*
 * An Rx Action0 that, when invoked, sends the literal "···" as progress to the worker's listener
 * if one is set.
 */
package com.eltevio.upload.task;

import rx.functions.Action0;

class UploadStartAction implements Action0 {

    final UploadWorker worker;
    UploadStartAction(UploadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void call() {
        if (worker.listener != null) {
            worker.listener.onProgress("···");
        }
    }
}
