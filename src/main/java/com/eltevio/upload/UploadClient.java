/*
 * Process-wide entry point for uploads. It holds the configured local record store and remote
 * controller, plus one result listener. Both request methods build an UploadInfo from the whole
 * file's MD5 and path and hand it to the remote store with a callback bound to this client.
 * setConfig must run before any store getter or request, because the getters read the static
 * config and fail with a NullPointerException while it is unset.
 */
package com.eltevio.upload;

import android.content.Context;

import com.eltevio.db.bean.UploadInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.mvp.callback.UploadListener2;
import com.eltevio.upload.cache.UploadInfoRepository;
import com.eltevio.upload.task.UploadController;
import selnotia.fileio.FileHelper;

import java.io.File;

public class UploadClient {
    /**
     * Static, so a later setConfig replaces the stores for every caller.
     */
    private static UploadConfig config;

    private static final UploadClient INSTANCE = new UploadClient();

    /**
     * Only one listener is held at a time, and setCallback overwrites the previous one.
     */
    private UploadListener2<UploadChunkFileResult> callback;

    public static UploadClient getInstance() {
        return INSTANCE;
    }

    public void setConfig(UploadConfig config) {
        UploadClient.config = config;
    }

    public UploadInfoRepository getLocalStore() {
        return config.localStore;
    }

    public UploadController getRemoteStore() {
        return config.remoteStore;
    }


    /**
     * Hashes the entire file before sending. For large files this costs a full read on the calling
     * thread.
     */
    public void uploadChunksIfAbsent(Context context, String filePath) {
        UploadInfo example = new UploadInfo();
        example.setFile_md5(FileHelper.getFileMd5(new File(filePath)));
        example.setFile_path(filePath);
        getRemoteStore().uploadWithCallback(example, new ServerCheckCallback(this, filePath, context));

    }

    /**
     * Asks the server to merge the file. ServerCheckFallbackCallback re-uploads the chunks when
     * the server has no result for it.
     */
    public void queryUpload(Context context, String filePath) {
        UploadInfo example = new UploadInfo();
        example.setFile_md5(FileHelper.getFileMd5(new File(filePath)));
        example.setFile_path(filePath);
        getRemoteStore().mergeChunksWithCallback(example, new ServerCheckFallbackCallback(this, filePath, context));
    }

    public void setCallback(UploadListener2<UploadChunkFileResult> callback) {
        this.callback = callback;
    }

    public UploadListener2<UploadChunkFileResult> getCallback() {
        return callback;
    }

}
