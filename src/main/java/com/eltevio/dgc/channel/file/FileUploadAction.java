/*
 * Rx action that cancels the upload service's transfer of one attached file, identified by the
 * file's path.
 */
package com.eltevio.dgc.channel.file;

import com.eltevio.db.bean.AccessoryFile;
import com.waychel.tools.log.Logger;

import rx.functions.Action0;

class FileUploadAction implements Action0 {
    final PostFileActivity activity;
    final AccessoryFile file;

    FileUploadAction(PostFileActivity filepostactivity , AccessoryFile file1) {
        activity = filepostactivity;
        file = file1;
    }

    @Override
    public void call() {
        // The service reference is null until the service is bound and again after a disconnect;
        // in that case nothing is cancelled.
        if (null != activity.uploadService) {
            Logger.log((new StringBuilder()).append("上传文件").append(file.getPath()).toString());
            activity.uploadService.cancelUpload(file.getPath());
        }
    }
}
