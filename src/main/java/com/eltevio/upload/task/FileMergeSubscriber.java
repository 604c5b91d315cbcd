/*
 * Handles the end of a merge request. onNext reports success or failure to the worker's listener
 * according to the result's ret flag. Both completion and error tell the imported
 * com.eltevio.upload.UploadManager that the file path is finished. On error, that notice is sent
 * before the listener hears of the failure.
 */
package com.eltevio.upload.task;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.db.bean.UploadInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.upload.UploadManager;
import com.waychel.tools.log.Logger;

class FileMergeSubscriber extends ApiSubscriber {

    final UploadWorker worker;
    final UploadInfo uploadInfo;

    FileMergeSubscriber(UploadWorker worker, UploadInfo uploadInfo) {
        this.worker = worker;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void onNext(Object result) {
        handleMergeResult((UploadChunkFileResult) result);
    }

    @Override
    public void onCompleted() {
        UploadManager.getInstance().onUploadFinished(uploadInfo.getFile_path());
    }

    @Override
    protected void onError(ApiException ex) {
        Logger.log("整合文件失败===" + ex.getMessage());
        UploadManager.getInstance().onUploadFinished(uploadInfo.getFile_path());
        if (worker.listener != null) {
            // Concatenating with "" turns a null message into the text "null" rather than passing
            // null.
            worker.listener.onFailure(ex.getMessage() + "", uploadInfo.getFile_path());
        }
    }

    public void handleMergeResult(UploadChunkFileResult result) {
        Logger.log("整合文件结果===" + result.toString());
        if (result.isRet()) {
            if (worker.listener != null) {
                worker.listener.onSuccess(result, uploadInfo.getFile_path());
            }
        } else {
            if (worker.listener != null) {
                // The server's message is sent as the failure text, converted the same way, so
                // null becomes "null".
                worker.listener.onFailure(result.getMsg() + "", uploadInfo.getFile_path());
            }
        }
    }
}
