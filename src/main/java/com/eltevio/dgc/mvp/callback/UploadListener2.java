/*
 * Callback contract for a chunked file upload. It reports progress text, success with the server
 * result and file path, or failure with a message and path.
 */
package com.eltevio.dgc.mvp.callback;

/**
 * 分块上传文件的回调
 *
 * @param <T> 服务器返回的上传结果
 */
public interface UploadListener2<T> {

    /**
     * 上传开始或进度变化
     */
    void onProgress(String progress);

    /**
     * 文件已在服务器上（上传合并完成或服务器已有）
     */
    void onSuccess(T result, String filePath);

    void onFailure(String message, String filePath);
}
