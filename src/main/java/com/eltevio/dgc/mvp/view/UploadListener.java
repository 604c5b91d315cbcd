package com.eltevio.dgc.mvp.view;

/**
 * 图片上传的进度、成功、失败回调（由 UploadPicPresenter 通知）
 */
public interface UploadListener {

    /**
     * @param message 上传进度，如 "35%"
     */
    void onUploadProgress(String message);

    /**
     * @param imgId  服务器返回的图片id
     * @param imgKey 上传时给出的标识（本地路径或key）
     */
    void onUploadSuccess(String imgId, String imgKey);

    /**
     * @param imgKey  上传时给出的标识
     * @param message 失败原因
     */
    void onUploadError(String imgKey, String message);
}
