/*
 * Carries phone, nation code and password strings given at construction, with setters to replace
 * each; it does not extend ResultApi.
 */
package com.eltevio.dgc.entity.api;

/**
 * OC登陆接口
 */

public class OCCLoginJniApi {

    private String phone;
    private String nation_code;
    private String pwd;

    /**
     * No checks are made, so null or empty values are kept exactly as passed.
     */
    public OCCLoginJniApi(String phone, String nation_code, String pwd) {
        this.phone = phone;
        this.nation_code = nation_code;
        this.pwd = pwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNation_code() {
        return nation_code;
    }

    public void setNation_code(String nation_code) {
        this.nation_code = nation_code;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
