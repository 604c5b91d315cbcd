/*
 * A Runnable for the upload thread pool that calls uploadChunk on the owner's worker, reading
 * owner.worker at run time.
 */
package com.eltevio.upload.task;

import com.eltevio.db.bean.UploadInfo;

class StartUploadTask implements Runnable {

    final UploadManager owner;
    final UploadInfo uploadInfo;

    StartUploadTask(UploadManager owner, UploadInfo uploadInfo) {
        this.owner = owner;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void run() {
        owner.worker.uploadChunk(uploadInfo);
    }
}
