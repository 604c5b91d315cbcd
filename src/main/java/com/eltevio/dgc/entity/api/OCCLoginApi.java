/*
 * Holds an OC account after login: oc_id and the session id oc_s_id, plus phone, qq, email,
 * nation_code, user name and avatar image id. Every field is a string read through a getter. None
 * can be set from outside, so all of them stay null unless written by reflection.
 */
package com.eltevio.dgc.entity.api;

/**
 * OC登录结果
 */

public class OCCLoginApi extends ResultApi {
    private String oc_id;
    private String oc_s_id;
    private String phone;
    private String qq;
    private String user_name;
    private String email;
    private String img_id;
    private String nation_code;

    public String getOc_id() {
        return oc_id;
    }

    public String getOc_s_id() {
        return oc_s_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getEmail() {
        return email;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getNation_code() {
        return nation_code;
    }
}
