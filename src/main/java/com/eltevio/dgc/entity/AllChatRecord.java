/*
 * Response carrying a list of chat messages between users. Each row names the sender and the
 * receiver by id and by name.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户聊天记录（管理员查看）
 */
public class AllChatRecord extends ResultApi {

    /**
     * Nothing in this class assigns the list, so it stays null unless it is filled from outside.
     * Check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String from_tx_id;
        private String from_user_name;
        private String to_tx_id;
        private String to_user_name;
        private String tx_id;
        private String user_name;
        private long save_time_i;
        /**
         * The JSON key is msg and the Java field is msgX. The field can be renamed freely, but the
         * annotation value must stay msg.
         */
        @SerializedName("msg")
        private String msgX;

        public String getFrom_tx_id() {
            return from_tx_id;
        }

        public String getFrom_user_name() {
            return from_user_name;
        }

        public String getTo_tx_id() {
            return to_tx_id;
        }

        public String getTo_user_name() {
            return to_user_name;
        }

        public String getTx_id() {
            return tx_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public long getSave_time_i() {
            return save_time_i;
        }

        public String getMsgX() {
            return msgX;
        }
    }
}
