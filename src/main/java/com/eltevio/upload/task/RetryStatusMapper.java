/*
 * An Rx mapping step applied after a chunk retry. It records the chunk as 1 or -1 from the ret
 * flag, then writes it and recounts all chunks of the file. On 1 it starts the worker's file
 * check, and on -1 it reports failure. On 2 it does neither. The original result is passed on
 * unchanged.
 */
package com.eltevio.upload.task;

import com.eltevio.db.bean.UploadInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.upload.UploadClient;

import rx.functions.Func1;

class RetryStatusMapper implements Func1 {

    final UploadWorker worker;
    final UploadInfo uploadInfo;

    RetryStatusMapper(UploadWorker worker, UploadInfo uploadInfo) {
        this.worker = worker;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public Object call(Object cObject) {
        return mapRetryStatus((UploadChunkFileResult) cObject);
    }

    public UploadChunkFileResult mapRetryStatus(UploadChunkFileResult uploadChunkFileResult) {
        if (uploadChunkFileResult.isRet()) {
            uploadInfo.setUpload_status(1);
        } else {
            uploadInfo.setUpload_status(-1);
        }
        // Example: every other chunk is already 1 and this one succeeds, so the tally is 1 and
        // checkFile runs. If this one fails, the tally is -1 unless some chunk has status 2.
        int uploadRes = UploadClient.getInstance().getLocalStore().countUploadStatus(uploadInfo);

        if (uploadRes == 1) {
            worker.checkFile(uploadInfo);
        } else {
            if (uploadRes == -1) {
                if (worker.listener != null) {
                    worker.listener.onFailure("上传文件失败", uploadInfo.getFile_path());
                }
            }
        }
        return uploadChunkFileResult;
    }
}
