/*
 * Handles the server's answer to the merge request sent by UploadClient.queryUpload. When the
 * server returns a result, that result goes straight to the client's listener. Otherwise the file
 * is split again and its chunks are uploaded through UploadManager.splitAndResume.
 */
package com.eltevio.upload;

import android.content.Context;

import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.upload.task.UploadController;
import com.waychel.tools.log.Logger;

/**
 * 服务器已经上传完成->直接返回，否则重新上传
 */
class ServerCheckFallbackCallback implements UploadController.UploadCallback {

    final UploadClient owner;

    final String filePath;

    final Context context;

    ServerCheckFallbackCallback(UploadClient owner, String filePath, Context context) {
        this.owner = owner;
        this.filePath = filePath;
        this.context = context;
    }

    @Override
    public void onResult(boolean success, UploadChunkFileResult result) {
        // Both conditions are needed. A success flag with a null result is treated as missing and
        // leads to a re-upload.
        if (success && null != result) {
            Logger.debug("服务器有该文件直接返回结果");
            // The listener is optional. Without one, the result is dropped.
            if (null != owner.getCallback()) {
                owner.getCallback().onSuccess(result, filePath);
            }
        } else {
            Logger.debug("服务器没有该文件,上传");
            UploadManager.getInstance().splitAndResume(context, filePath);
        }
    }
}
