/*
 * Holds one user's profile values on top of ResultApi. These cover contact details, name, image id
 * and gender, an email flag, position strings, and online and registration IP and time values.
 * Each field has a plain getter and setter with no validation or conversion. toString prints every
 * field for logging.
 */
package com.eltevio.dgc.entity.api;

/**
 * OCC用户的信息
 */

public class OCCUserInfoApi extends ResultApi {

    private String qq;
    private String phone;
    private String nation_code;
    private String email;
    private String user_name;
    private String img_id;
    private String gender;
    /**
     * Stored as an int rather than a boolean; it reads 0 when never set, and no range is checked
     * here.
     */
    private int email_verified;
    /**
     * Coordinates are kept as Strings, so parse them before using them as numbers; they read null
     * when unset.
     */
    private String gps_lat;
    private String gps_lng;
    private String online_ip;
    /**
     * Each time value is a long with a separate _i companion. The two are set independently, with
     * no conversion between them, and both read 0 when unset.
     */
    private long online_time;
    private long online_time_i;
    private String regist_ip;
    private long regist_time;
    private long regist_time_i;
    /**
     * Declared last but printed first by toString.
     */
    private String oc_id;

    public String getOc_id() {
        return oc_id;
    }

    public void setOc_id(String oc_id) {
        this.oc_id = oc_id;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(int email_verified) {
        this.email_verified = email_verified;
    }

    public String getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(String gps_lat) {
        this.gps_lat = gps_lat;
    }

    public String getGps_lng() {
        return gps_lng;
    }

    public void setGps_lng(String gps_lng) {
        this.gps_lng = gps_lng;
    }

    public String getOnline_ip() {
        return online_ip;
    }

    public void setOnline_ip(String online_ip) {
        this.online_ip = online_ip;
    }

    public long getOnline_time() {
        return online_time;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    public long getOnline_time_i() {
        return online_time_i;
    }

    public void setOnline_time_i(long online_time_i) {
        this.online_time_i = online_time_i;
    }

    public String getRegist_ip() {
        return regist_ip;
    }

    public void setRegist_ip(String regist_ip) {
        this.regist_ip = regist_ip;
    }

    public long getRegist_time() {
        return regist_time;
    }

    public void setRegist_time(long regist_time) {
        this.regist_time = regist_time;
    }

    public long getRegist_time_i() {
        return regist_time_i;
    }

    public void setRegist_time_i(long regist_time_i) {
        this.regist_time_i = regist_time_i;
    }

    @Override
    public String toString() {
        // Strings are shown inside single quotes and numbers bare, so a null string prints as
        // 'null' while an unset long prints as 0. Example: email_verified 1 and online_time unset
        // give "email_verified=1" and "online_time=0". The output includes phone, email and IP
        // values exactly as stored.
        return "OCCUserInfoApi{" +
                "oc_id='" + oc_id + '\'' +
                ", qq='" + qq + '\'' +
                ", phone='" + phone + '\'' +
                ", nation_code='" + nation_code + '\'' +
                ", email='" + email + '\'' +
                ", user_name='" + user_name + '\'' +
                ", img_id='" + img_id + '\'' +
                ", gender='" + gender + '\'' +
                ", email_verified=" + email_verified +
                ", gps_lat='" + gps_lat + '\'' +
                ", gps_lng='" + gps_lng + '\'' +
                ", online_ip='" + online_ip + '\'' +
                ", online_time=" + online_time +
                ", online_time_i=" + online_time_i +
                ", regist_ip='" + regist_ip + '\'' +
                ", regist_time=" + regist_time +
                ", regist_time_i=" + regist_time_i +
                '}';
    }
}
