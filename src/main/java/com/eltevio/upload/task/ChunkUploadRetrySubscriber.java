/*
 * Subscribes to a chunk upload and handles how it ends. A result is only logged. On completion,
 * and also on error, the imported com.eltevio.upload.UploadManager is told the file path is
 * finished. On error the chunk is marked -1 and the file's chunks are recounted before that
 * notice.
 */
package com.eltevio.upload.task;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.db.bean.UploadInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.upload.UploadClient;
import com.eltevio.upload.UploadManager;
import com.waychel.tools.log.Logger;

/**
 * 处理分块上传结果
 */
class ChunkUploadRetrySubscriber extends ApiSubscriber {

    final UploadWorker worker;
    final UploadInfo uploadInfo;

    ChunkUploadRetrySubscriber(UploadWorker worker, UploadInfo uploadInfo) {
        this.worker = worker;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void onNext(Object result) {
        logRetryChunkResult((UploadChunkFileResult) result);
    }

    @Override
    public void onCompleted() {
        UploadManager.getInstance().onUploadFinished(uploadInfo.getFile_path());
    }

    @Override
    protected void onError(ApiException ex) {
        Logger.log("上传错误");
        UploadInfo upInfo = uploadInfo;
        // upInfo is the same object as uploadInfo, so the status change also affects the shared
        // record passed to this subscriber.
        upInfo.setUpload_status(-1);
        int uploadRes = UploadClient.getInstance().getLocalStore().countUploadStatus(upInfo);
        ex.printStackTrace();
        // A failure is reported only when the tally is -1. If another chunk has status 2, the
        // tally is 2 and no failure is sent from here.
        if (uploadRes == -1) {
            if (worker.listener != null) {
                worker.listener.onFailure("上传文件失败", uploadInfo.getFile_path());
            }
        }

        UploadManager.getInstance().onUploadFinished(uploadInfo.getFile_path());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void logRetryChunkResult(UploadChunkFileResult result) {
        Logger.log("上传文件===========" + result.toString());
    }
}
