/*
 * Response holding a list of activity items. Each ListBean is Serializable, so one item can be
 * passed on by itself.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

import java.io.Serializable;
import java.util.List;

/**
 * 与我相关的动态(回复、点赞等)列表
 */
public class TrendsInfo extends ResultApi {

    /**
     * Nothing in this class assigns the list, so it is null unless filled. Check it before
     * iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ListBean declares Serializable on its own. Any field added here must also be Serializable,
     * or serializing the item fails.
     */
    public static class ListBean implements Serializable {
        private String uid;
        private String user_name;
        private String tx_id;
        private String title;
        private String msg;
        private String content;
        private String cs;       // 跳转目标, 如 "动态:12" 或帖子链接
        private String kind_id;
        private long save_time;

        public String getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTx_id() {
            return tx_id;
        }

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }

        public String getContent() {
            return content;
        }

        public String getCs() {
            return cs;
        }

        public String getKind_id() {
            return kind_id;
        }

        public long getSave_time() {
            return save_time;
        }
    }
}
