/*
 * A friend request, holding the requester's tx_id and name, an int flag for its source and a long
 * time.
 */
package com.eltevio.dgc.entity;

/**
 * 交友请求
 * flag: 1 网络好友
 */
public class FriendReqInfo {

    private String tx_id;
    private String user_name;
    private int flag;
    private long time;

    public String getTx_id() {
        return tx_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getFlag() {
        return flag;
    }

    public long getTime() {
        return time;
    }
}
