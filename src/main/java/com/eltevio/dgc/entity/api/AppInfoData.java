/*
 * Response with an int version, update text and a description. Because ver is an int, versions
 * compare numerically, so 12 > 9.
 */
package com.eltevio.dgc.entity.api;

/**
 * 社区应用信息(版本号、更新说明、应用简介)
 */

public class AppInfoData extends ResultApi {
    private int ver;
    private String update_info;
    private String desc;

    public int getVer() {
        return ver;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public String getDesc() {
        return desc;
    }
}
