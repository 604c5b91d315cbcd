/*
 * Bundles the logged-in user's profile, membership, permission, verification, credit and social
 * counts with the session identifiers uid and s_id. Nearly every field is private and has a getter
 * only, while is_boss is a public field that is read and written directly. Implementing
 * Serializable allows an instance to be written with Java serialization.
 */
package com.eltevio.dgc.entity.api;

import java.io.Serializable;

/**
 * 社区登录结果 / 当前登录用户信息
 */

public class LoginAutoApi extends ResultApi implements Serializable {
    /**
     * Public, unlike the other fields, so code reads it as a field rather than through a getter.
     */
    public boolean is_boss;//是否社区创建者
    private String name;
    private String phone;
    private String img_id;//头像id
    private int vip;//会员类型
    private String vip_starttime;
    /**
     * The VIP start and end times are strings while vip is an int; parse the times before
     * comparing them.
     */
    private String vip_endtime;
    private int user_level;
    /**
     * The level is numeric but experience is text; parse it before doing arithmetic.
     */
    private String user_exp;
    /**
     * 用户权限：0、-2--普通成员，其他--管理员
     */
    private int pm;
    private int verified;//手机是否已验证
    private String auth_status;//加V认证状态：1--已认证
    private String auth_name;//认证名称
    private int auth_size;
    private int credit;//信用分
    private String credit_status;
    private int friends_size;
    /**
     * Follow counts are strings, unlike friends_size; compare them numerically, since string order
     * puts "10" before "9".
     */
    private String follow_cnt;//关注数
    private String followed_cnt;//粉丝数
    private String uid;//登录成功后本社区的用户 id（s_udid）
    private String s_id;//登录会话 id

    public String getUid() {
        return uid;
    }

    public String getS_id() {
        return s_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImg_id() {
        return img_id;
    }

    public int getVip() {
        return vip;
    }

    public String getVip_starttime() {
        return vip_starttime;
    }

    public String getVip_endtime() {
        return vip_endtime;
    }

    public int getUser_level() {
        return user_level;
    }

    public String getUser_exp() {
        return user_exp;
    }

    public int getPm() {
        return pm;
    }

    public int getVerified() {
        return verified;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getAuth_name() {
        return auth_name;
    }

    public int getAuth_size() {
        return auth_size;
    }

    public int getCredit() {
        return credit;
    }

    public String getCredit_status() {
        return credit_status;
    }

    public int getFriends_size() {
        return friends_size;
    }

    public String getFollow_cnt() {
        return follow_cnt;
    }

    public String getFollowed_cnt() {
        return followed_cnt;
    }
}
