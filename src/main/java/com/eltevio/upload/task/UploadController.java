package com.eltevio.upload.task;

import com.eltevio.db.bean.UploadInfo;
import com.eltevio.dgc.entity.content.UploadChunkFileResult;

/**
 * 该类提供上传的抽象接口
 */
public interface UploadController {

    /**
     * 启动上传任务
     *
     * @param uploadInfo 当前文件上传信息
     */
    void upload(UploadInfo uploadInfo);

    /**
     * 按文件名和md5发起请求，结果通过回调返回
     *
     * @param uploadInfo 当前文件上传信息
     * @param callback   接口回调
     */
    void uploadWithCallback(UploadInfo uploadInfo, UploadCallback callback);

    /**
     * 启动合并分块任务
     *
     * @param uploadInfo 当前文件上传信息
     */
    void mergeChunks(UploadInfo uploadInfo);

    /**
     * 按文件名和md5发起另一请求，结果通过回调返回
     *
     * @param uploadInfo 当前文件上传信息
     * @param callback   接口回调
     */
    void mergeChunksWithCallback(UploadInfo uploadInfo, UploadCallback callback);

    /**
     * 上传分块并回报上传进度
     *
     * @param uploadInfo 当前文件上传信息
     */
    void uploadChunk(UploadInfo uploadInfo);

    /**
     * 启动与uploadChunk配套的合并分块任务
     *
     * @param uploadInfo 当前文件上传信息
     */
    void checkChunks(UploadInfo uploadInfo);


    /**
     * 处理上传结果回调
     */
    interface UploadCallback {
        void onResult(boolean isSuccess, UploadChunkFileResult data);
    }
}
