/*
 * Describes one group member: id, name, permission level, avatar id and last-online time, all
 * read-only from outside.
 */
package com.eltevio.dgc.entity.api;

/**
 * 群聊成员信息
 */

public class GroupUsersInfo {
    private String uid;
    private String user_name;
    /**
     * 成员权限：0、-2--普通成员，其他--管理员
     */
    private int pm;
    private String tx_id;//头像id
    /**
     * Kept as a long, so second counts above Integer.MAX_VALUE do not overflow.
     */
    private long jia_time_i;//最近在线时间(秒)

    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getPm() {
        return pm;
    }

    public String getTx_id() {
        return tx_id;
    }

    public long getJia_time_i() {
        return jia_time_i;
    }
}
