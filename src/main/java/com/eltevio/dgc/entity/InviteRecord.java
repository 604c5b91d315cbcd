/*
 * Response holding a list of invitation records.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

import java.util.List;

/**
 * 邀请记录
 */
public class InviteRecord extends ResultApi {

    private List<RecordBean> list;

    public List<RecordBean> getList() {
        return list;
    }

    public static class RecordBean {
        private String to_user_name;  // 被邀请人
        /**
         * This value is in seconds, so multiply it by 1000L before passing it to java.util.Date,
         * which expects milliseconds. For example, 1000 becomes 1000000.
         */
        private long addtime;         // 邀请时间(秒)
        /**
         * Points arrive as a String, so parse them before any arithmetic.
         */
        private String to_integ;      // 获得的积分

        public String getTo_user_name() {
            return to_user_name;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getTo_integ() {
            return to_integ;
        }
    }
}
