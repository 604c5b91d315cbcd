/*
 * A visitor record with ids, name, vip, level, a long save time and a talk-ban flag, all
 * read-only.
 */
package com.eltevio.dgc.entity;

/**
 * 访客
 * vip: 0 非会员; disabletalk: "1" 被禁言
 */
public class VisitorInfo {

    private String uid;
    private String name;
    private String tx_id;
    private int vip;
    private int user_level;
    private long save_time;
    /**
     * disabletalk is a String, so test it with "1".equals(getDisabletalk()). That form also
     * returns false when the value is null.
     */
    private String disabletalk;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getTx_id() {
        return tx_id;
    }

    public int getVip() {
        return vip;
    }

    public int getUser_level() {
        return user_level;
    }

    public long getSave_time() {
        return save_time;
    }

    public String getDisabletalk() {
        return disabletalk;
    }
}
