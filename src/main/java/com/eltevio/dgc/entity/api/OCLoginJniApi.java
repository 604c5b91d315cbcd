/*
 * Carries the values of one login request in sixteen private fields. The only constructor fills
 * them all at once, and matching getters and setters then read or replace them. With no no-arg
 * constructor, every instance starts from that positional call; nothing is validated, trimmed or
 * derived.
 */
package com.eltevio.dgc.entity.api;

/**
 * 功能：登录信息mode层
 */
public class OCLoginJniApi {

    private String phone;
    private String nation_code;
    private String pwd;
    private String login_app_kind;
    private String code;
    private String invite_pw;
    private String imei;
    private String imsip;
    private String serial_num;
    private String android_id;
    private String mac;
    /**
     * ibg_ver is the only int field; every other field is a String.
     */
    private int ibg_ver;
    private String m;
    private String model;
    private String sdk_ver;
    private String module;

    /**
     * Fifteen of the sixteen parameters are Strings, so misordered arguments still compile. Only
     * ibg_ver, the twelfth parameter, is an int, and it is the one position where the compiler
     * would catch a mix-up.
     */
    public OCLoginJniApi(String phone, String nation_code, String pwd, String login_app_kind, String code,
                         String invite_pw, String imei, String imsip, String serial_num, String android_id,
                         String mac, int ibg_ver, String m, String model, String sdk_ver, String module) {
        this.phone = phone;
        this.nation_code = nation_code;
        this.pwd = pwd;
        this.login_app_kind = login_app_kind;
        this.code = code;
        this.invite_pw = invite_pw;
        this.imei = imei;
        this.imsip = imsip;
        this.serial_num = serial_num;
        this.android_id = android_id;
        this.mac = mac;
        this.ibg_ver = ibg_ver;
        this.m = m;
        this.model = model;
        this.sdk_ver = sdk_ver;
        this.module = module;
    }

    /**
     * The class does not override toString, so logging an instance prints only the class name and
     * hash code, not the field values.
     */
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

    public String getLogin_app_kind() {
        return login_app_kind;
    }

    public void setLogin_app_kind(String login_app_kind) {
        this.login_app_kind = login_app_kind;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsip() {
        return imsip;
    }

    public void setImsip(String imsip) {
        this.imsip = imsip;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getIbg_ver() {
        return ibg_ver;
    }

    public void setIbg_ver(int ibg_ver) {
        this.ibg_ver = ibg_ver;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * The accessors for code and invite_pw sit here at the end, out of field order, but they read
     * and write their fields directly like the others.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInvite_pw() {
        return invite_pw;
    }

    public void setInvite_pw(String invite_pw) {
        this.invite_pw = invite_pw;
    }
}
