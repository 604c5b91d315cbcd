/*
 * An Rx mapping step. When the result's ret flag is true, it asks the worker to delete the chunk
 * files for its uploadInfo. It then passes the same result downstream unchanged, so a failed
 * result leaves the chunks in place.
 */
package com.eltevio.upload.task;

import com.eltevio.db.bean.UploadInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;

import rx.functions.Func1;

class ChunkCleanupMapper implements Func1 {
    final UploadWorker worker;
    final UploadInfo uploadInfo;

    ChunkCleanupMapper(UploadWorker worker, UploadInfo uploadInfo) {
        this.worker = worker;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public Object call(Object uploadChunkFileResult) {
        return mapMergeResult((UploadChunkFileResult) uploadChunkFileResult);
    }

    public UploadChunkFileResult mapMergeResult(UploadChunkFileResult uploadChunkFileResult) {
        if (uploadChunkFileResult.isRet()) {
            worker.deleteChunkFiles(uploadInfo);
        }
        return uploadChunkFileResult;
    }

}
