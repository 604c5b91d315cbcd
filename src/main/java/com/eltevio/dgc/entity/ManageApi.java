/*
 * Response carrying the uid of a community administrator.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 社区管理员信息
 */
public class ManageApi extends ResultApi {

    private String uid;

    public String getUid() {
        return uid;
    }
}
