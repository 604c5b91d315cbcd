/*
 * Message history response. need_vip and action describe whether the caller may view the messages,
 * and list holds them. Each ListBean is Serializable and mostly mutable through setters. img_id,
 * msg_type, red_money and red_msg are read-only, and xkind can be set but not read back.
 */
package com.eltevio.dgc.entity.api;

import java.io.Serializable;
import java.util.List;

/**
 * 群聊/私聊消息记录
 */

public class ChatRecord extends ResultApi {
    /**
     * A boolean defaults to false, so if it is never set it reads as not needing vip.
     */
    private boolean need_vip;//需要开通会员才能查看
    private String action;//没有权限时需要执行的操作
    private String kind_id;
    /**
     * Nothing in this class assigns the list, so it is null unless filled. Check it before
     * iterating.
     */
    private List<ListBean> list;

    public boolean isNeed_vip() {
        return need_vip;
    }

    public String getAction() {
        return action;
    }

    public String getKind_id() {
        return kind_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条消息
     */
    public static class ListBean implements Serializable {
        /**
         * msg_id is a String, so compare ids with equals, not ==.
         */
        private String msg_id;
        private String uid;
        private String user_name;
        private String tx_id;//头像id
        private String img_id;
        /**
         * 消息类型：1--红包
         */
        private int msg_type;
        private String msg;
        /**
         * xid is a String, so test it with "0".equals(xid). A null xid does not match "0".
         */
        private String xid;//语音id，"0"表示没有
        private String xkind;//附件类型，如 audio
        private long xlen;//语音时长
        /**
         * Multiply by 1000L before building a Date. For example, 60 becomes 60000 milliseconds.
         */
        private long time;//发送时间(秒)
        /**
         * red_money is a String, so parse it before any sum. For example, new BigDecimal("8.88")
         * keeps the cents exact.
         */
        private String red_money;
        private String red_msg;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getTx_id() {
            return tx_id;
        }

        public void setTx_id(String tx_id) {
            this.tx_id = tx_id;
        }

        public String getImg_id() {
            return img_id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getXid() {
            return xid;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }

        /**
         * xkind is written here, but this class has no getter that returns it.
         */
        public void setXkind(String xkind) {
            this.xkind = xkind;
        }

        public long getXlen() {
            return xlen;
        }

        public void setXlen(long xlen) {
            this.xlen = xlen;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getRed_money() {
            return red_money;
        }

        public String getRed_msg() {
            return red_msg;
        }
    }
}
