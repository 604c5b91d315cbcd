/*
 * Returns the app kind, user id, session id and logo after entering. The first three fields match
 * OCCCreateAssociationApi and app_logo is added.
 */
package com.eltevio.dgc.entity.api;

/**
 * 进入OC会所的结果
 */

public class OCCEnterAssociationApi extends ResultApi {
    private String app_kind;
    private String uid;
    private String s_id;
    private String app_logo;

    public String getApp_kind() {
        return app_kind;
    }

    public String getUid() {
        return uid;
    }

    public String getS_id() {
        return s_id;
    }

    public String getApp_logo() {
        return app_logo;
    }
}
