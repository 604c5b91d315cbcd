/*
 * Returns the app kind, a user id and a session id after creation, the same three fields as
 * OCCEnterAssociationApi without the logo.
 */
package com.eltevio.dgc.entity.api;

/**
 * 创建OC会所的结果
 */

public class OCCCreateAssociationApi extends ResultApi {
    private String app_kind;
    private String uid;
    private String s_id;

    public String getApp_kind() {
        return app_kind;
    }

    public String getUid() {
        return uid;
    }

    public String getS_id() {
        return s_id;
    }
}
