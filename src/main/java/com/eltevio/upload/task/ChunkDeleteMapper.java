/*
 * An Rx mapping step that deletes the worker's chunk files for uploadInfo only when the incoming
 * result's ret flag is true. It then returns the result unchanged for the next stage.
 */
package com.eltevio.upload.task;

import com.eltevio.db.bean.UploadInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;

import rx.functions.Func1;

class ChunkDeleteMapper implements Func1 {

    final UploadWorker worker;
    final UploadInfo uploadInfo;

    ChunkDeleteMapper(UploadWorker worker, UploadInfo uploadInfo) {
        this.worker = worker;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public Object call(Object cObject) {
        return mapDeleteChunks((UploadChunkFileResult) cObject);
    }

    public UploadChunkFileResult mapDeleteChunks(UploadChunkFileResult uploadChunkFileResult) {
        if (uploadChunkFileResult.isRet()) {
            worker.deleteChunkFiles(uploadInfo);
        }
        return uploadChunkFileResult;
    }
}
