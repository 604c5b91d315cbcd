/*
 * Response that adds the app kind and user id for the message channel token to ResultApi.
 */
package com.eltevio.dgc.entity.api;

/**
 * 消息通道的token信息
 */

public class TokenMessageApi extends ResultApi {
    private String app_kind;
    private String uid;

    public String getApp_kind() {
        return app_kind;
    }

    public String getUid() {
        return uid;
    }
}
