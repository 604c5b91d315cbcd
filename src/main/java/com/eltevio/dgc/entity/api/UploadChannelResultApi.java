/*
 * Response whose only added field is the version string ver.
 */
package com.eltevio.dgc.entity.api;

/**
 * 上传频道信息(云同步)的结果，返回新的版本号
 */

public class UploadChannelResultApi extends ResultApi {
    private String ver;

    public String getVer() {
        return ver;
    }
}
