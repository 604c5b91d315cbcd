/*
 * Gathers phone, password, app kind, client and device parameters in one object that is fixed once
 * the constructor has set them, with no getters or setters.
 */
package com.eltevio.dgc.entity.api;

/**
 * 社区登录的请求参数(转成JSON后加密提交)
 */

public class LoginJniApi {
    private String phone;
    private String pwd;
    private String app_kind;
    private String s_client;//客户端参数
    private String s_device;//设备参数

    public LoginJniApi(String phone, String pwd, String app_kind, String s_client, String s_device) {
        this.phone = phone;
        this.pwd = pwd;
        this.app_kind = app_kind;
        this.s_client = s_client;
        this.s_device = s_device;
    }
}
