/*
 * Response carrying the channel JSON as a raw String together with its version. The JSON is not
 * parsed in this class.
 */
package com.eltevio.dgc.entity.api;

/**
 * 云同步的频道信息
 * pindaoInfo 为频道信息的JSON串，ver 为其版本号
 */

public class CloudPinDaoApi extends ResultApi {
    private String pindaoInfo;
    private String ver;

    public String getPindaoInfo() {
        return pindaoInfo;
    }

    public String getVer() {
        return ver;
    }
}
