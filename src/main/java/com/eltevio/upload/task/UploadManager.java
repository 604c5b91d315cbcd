/*
 * Default entry point for uploads. Each public method first copies the client's global listener
 * into the one shared worker when that listener is non-null, and then delegates to the worker.
 * upload and uploadChunk hand work to the upload thread pool. The other four methods call the
 * worker on the caller's thread.
 */
package com.eltevio.upload.task;

import android.content.Context;

import com.eltevio.db.bean.UploadInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;
import com.eltevio.dgc.mvp.callback.UploadListener2;
import com.eltevio.upload.UploadClient;
import com.eltevio.upload.UploadThreadPool;

/**
 * 默认实现类
 */
public class UploadManager implements UploadController {

    /**
     * One worker per manager, so every upload started through this manager shares its listener,
     * and the last listener set wins.
     */
    UploadWorker worker;

    public UploadManager(Context context) {
        worker = new UploadWorker(context);
    }

    /**
     * 启动上传任务
     *
     * @param uploadInfo 当前文件上传信息
     */
    @Override
    public void upload(final UploadInfo uploadInfo) {
        // A null listener leaves whatever listener the worker already had.
        UploadListener2<UploadChunkFileResult> listener = UploadClient.getInstance().getCallback();
        if(listener != null) {
            worker.setListener(listener);
        }
        // Returns at once, and uploadChunk then runs on a pool thread.
        UploadThreadPool.getExecutor().execute(new StartUploadTask(this, uploadInfo));
    }

    /**
     * 上传分块并回报上传进度
     *
     * @param uploadInfo 当前文件上传信息
     */
    @Override
    public void uploadChunk(final UploadInfo uploadInfo) {
        UploadListener2<UploadChunkFileResult> listener = UploadClient.getInstance().getCallback();
        if(listener != null) {
            worker.setListener(listener);
        }
        // Uses uploadChunkAsync through RetryUploadTask, not the plain uploadChunk path that
        // upload takes.
        UploadThreadPool.getExecutor().execute(new RetryUploadTask(this, uploadInfo));
    }

    @Override
    public void checkChunks(UploadInfo uploadInfo) {
        UploadListener2<UploadChunkFileResult> listener = UploadClient.getInstance().getCallback();
        if(listener != null) {
            worker.setListener(listener);
        }

        // Runs synchronously on the calling thread.
        worker.checkFile(uploadInfo);
    }

    /**
     * 启动合并分块任务
     *
     * @param uploadInfo 当前文件上传信息
     */
    @Override
    public void mergeChunks(UploadInfo uploadInfo) {
        UploadListener2<UploadChunkFileResult> listener = UploadClient.getInstance().getCallback();
        if(listener != null) {
            worker.setListener(listener);
        }

        worker.mergeFile(uploadInfo);
    }

    /**
     * 按文件名和md5发起请求，结果通过回调返回
     *
     * @param uploadInfo 当前文件上传信息
     * @param callback   接口回调
     */
    @Override
    public void uploadWithCallback(UploadInfo uploadInfo, UploadController.UploadCallback callback) {
        UploadListener2<UploadChunkFileResult> listener = UploadClient.getInstance().getCallback();
        if (listener != null) {
            worker.setListener(listener);
        }

        // The check goes through worker.checkUploaded, and its outcome reaches callback.
        worker.checkUploaded(uploadInfo, callback);
    }

    /**
     * 按文件名和md5发起另一请求，结果通过回调返回
     *
     * @param uploadInfo 当前文件上传信息
     * @param callback   接口回调
     */
    @Override
    public void mergeChunksWithCallback(UploadInfo uploadInfo, UploadController.UploadCallback callback) {
        UploadListener2<UploadChunkFileResult> listener = UploadClient.getInstance().getCallback();
        if(listener != null) {
            worker.setListener(listener);
        }

        // Delegates to worker.deleteUploaded, which receives the callback.
        worker.deleteUploaded(uploadInfo, callback);
    }
}
