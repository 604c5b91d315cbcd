/*
 * Holds a user's profile page as seen by the current user: identity and avatar, level and
 * membership, permission, relationship and follow state, shield, mute and block flags, and
 * verification. The profile fields are read-only. The relationship and moderation fields have
 * setters, so callers can update the held object in place after an action. is_boss and the two
 * follow counts are public fields with no accessors.
 */
package com.eltevio.dgc.entity.api;

/**
 * 用户个人主页信息
 */

public class PersonalMainApi extends ResultApi {
    public boolean is_boss;//是否社区创建者
    /**
     * These counts are strings; convert them before adding to or comparing them numerically.
     */
    public String follow_cnt;//关注数
    public String followed_cnt;//粉丝数
    private String name;
    private String nick;
    private String tx_id;//头像id
    private String desc;
    private long last_time;//最近在线时间(秒)
    private int user_level;
    private int vip;
    /**
     * 用户权限：-2--创建者，0--管理员，-1--普通成员
     */
    private int pm;
    /**
     * 与当前用户的关系：1、2--好友申请状态，3--好友
     */
    private int flag;
    /**
     * is_follow and shielded_flag are independent booleans, and each setter changes only its own
     * field.
     */
    private boolean is_follow;
    private boolean shielded_flag;//是否已屏蔽
    /**
     * disabletalk is a string compared with "1", while blacktalk is an int compared with 1; use
     * equals for the string, since == on strings compares identity.
     */
    private String disabletalk;//"1"--已禁言
    private int blacktalk;//1--已拉黑
    private String auth_status;//加V认证状态：1--已认证
    private String auth_name;

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getTx_id() {
        return tx_id;
    }

    public String getDesc() {
        return desc;
    }

    public long getLast_time() {
        return last_time;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getVip() {
        return vip;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean is_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isShielded_flag() {
        return shielded_flag;
    }

    public void setShielded_flag(boolean shielded_flag) {
        this.shielded_flag = shielded_flag;
    }

    public String getDisabletalk() {
        return disabletalk;
    }

    public void setDisabletalk(String disabletalk) {
        this.disabletalk = disabletalk;
    }

    public int getBlacktalk() {
        return blacktalk;
    }

    public void setBlacktalk(int blacktalk) {
        this.blacktalk = blacktalk;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getAuth_name() {
        return auth_name;
    }
}
