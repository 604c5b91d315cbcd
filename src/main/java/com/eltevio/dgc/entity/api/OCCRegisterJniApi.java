/*
 * Packs phone, nation code, password, user name, qq and code into one object through its only
 * constructor; afterwards nothing exposes them except reflection.
 */
package com.eltevio.dgc.entity.api;

/**
 * OC注册的请求参数(转成JSON后加密提交)
 */

public class OCCRegisterJniApi {
    private String phone;
    private String nation_code;
    private String pwd;
    private String user_name;
    private String qq;
    private String code;//短信验证码

    public OCCRegisterJniApi(String phone, String nation_code, String pwd, String user_name, String qq, String code) {
        this.phone = phone;
        this.nation_code = nation_code;
        this.pwd = pwd;
        this.user_name = user_name;
        this.qq = qq;
        this.code = code;
    }
}
