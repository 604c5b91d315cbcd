/*
 * Response that adds a signed file url and its file name to ResultApi; both are read-only strings.
 */
package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 文件上传/下载签名信息：url 为带签名的文件地址
 */
public class DownloadFileInfoResult extends ResultApi {

    private String url;
    private String file_name;

    public String getUrl() {
        return url;
    }

    public String getFile_name() {
        return file_name;
    }
}
