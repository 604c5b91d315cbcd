/*
 * One private-message conversation row. It holds the peer's ids and name, the last message text,
 * voice file info, the unread count and a time, all read-only.
 */
package com.eltevio.dgc.entity;

/**
 * 私信会话
 * xid/xlen: 语音消息的文件id与时长; msg_new: 未读条数
 */
public class ChatMsgEntity {

    private String uid;
    private String name;
    private String tx_id;
    private String msg;
    /**
     * xid is an int here, while ChatRecord.ListBean keeps its xid as a String, so the two cannot
     * be compared directly.
     */
    private int xid;
    private long xlen;
    private int msg_new;
    private long time;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getTx_id() {
        return tx_id;
    }

    public String getMsg() {
        return msg;
    }

    public int getXid() {
        return xid;
    }

    public long getXlen() {
        return xlen;
    }

    public int getMsg_new() {
        return msg_new;
    }

    public long getTime() {
        return time;
    }
}
