/*
 * A Runnable for the upload thread pool that calls uploadChunkAsync on the owner's worker, reading
 * owner.worker at run time.
 */
package com.eltevio.upload.task;

import com.eltevio.db.bean.UploadInfo;

class RetryUploadTask implements Runnable {

    final UploadManager owner;
    final UploadInfo uploadInfo;

    RetryUploadTask(UploadManager owner, UploadInfo uploadInfo) {
        this.owner = owner;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void run() {
        owner.worker.uploadChunkAsync(uploadInfo);
    }
}
