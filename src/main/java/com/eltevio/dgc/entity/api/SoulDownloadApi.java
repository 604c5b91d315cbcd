/*
 * Download response fields exposed as public values, with a toString that prints them all.
 */
package com.eltevio.dgc.entity.api;

/**
 * rsa解析后的download类，也可以说是登录类
 */
public class SoulDownloadApi extends ResultApi {

    public String ret_kind;
    public String url;
    public String app_kind;
    public String app_name;
    /**
     * app app描述
     */
    public String app_desc;
    public String app_logo;
    public String kind_num;
    /**
     * 成员人数
     */
    public String user_num;
    /**
     * is_closed is an int; every other field here is a String.
     */
    public int is_closed;
    public String first_img;
    public String inviter_uid;
    /**
     * 1空投应用创建者密码--如果是空投应用创建，将客户端关于inviter_uid 和invite_pw 填充
     * 2.推广用户密码
     */
    public String invite_pw;
    /**
     * 是否加入社群,1是加入，0是不加入
     */
    public String shequn_type;

    @Override
    public String toString() {
        // Unlike the other String fields, shequn_type is printed without surrounding quotes.
        return "SoulDownloadApi{" +
                "ret_kind='" + ret_kind + '\'' +
                ", url='" + url + '\'' +
                ", app_kind='" + app_kind + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_desc='" + app_desc + '\'' +
                ", app_logo='" + app_logo + '\'' +
                ", kind_num='" + kind_num + '\'' +
                ", user_num='" + user_num + '\'' +
                ", is_closed=" + is_closed +
                ", first_img='" + first_img + '\'' +
                ", inviter_uid='" + inviter_uid + '\'' +
                ", invite_pw='" + invite_pw + '\'' +
                ", shequn_type=" + shequn_type +
                '}';
    }
}
