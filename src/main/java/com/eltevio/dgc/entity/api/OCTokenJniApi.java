/*
 * Holds one token entry: the token, an int type, uid, app_kind, and the creation time as both text
 * and a long. It offers three constructors that fill progressively more fields, plus plain
 * accessors.
 */
package com.eltevio.dgc.entity.api;

public class OCTokenJniApi {

    private String token;
    private int type;
    private String uid;
    private String app_kind;
    private String create_time;
    private long create_time_i;

    /**
     * All fields stay null or 0 until the setters assign them.
     */
    public OCTokenJniApi() {

    }

    /**
     * Leaves create_time null and create_time_i at 0; use the six-argument form when the time is
     * known.
     */
    public OCTokenJniApi(String token, int type, String uid, String app_kind) {
        this.token = token;
        this.type = type;
        this.uid = uid;
        this.app_kind = app_kind;
    }

    /**
     * Same as the four-argument form, plus both creation-time fields. These are stored as given,
     * and nothing checks that the text and the long describe the same moment.
     */
    public OCTokenJniApi(String token, int type, String uid, String app_kind, String create_time, long create_time_i) {
        this.token = token;
        this.type = type;
        this.uid = uid;
        this.app_kind = app_kind;
        this.create_time = create_time;
        this.create_time_i = create_time_i;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getApp_kind() {
        return app_kind;
    }

    public void setApp_kind(String app_kind) {
        this.app_kind = app_kind;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getCreate_time_i() {
        return create_time_i;
    }

    public void setCreate_time_i(long create_time_i) {
        this.create_time_i = create_time_i;
    }
}
