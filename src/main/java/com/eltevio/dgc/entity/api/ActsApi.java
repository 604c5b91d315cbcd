/*
 * Response with a list of post action records. Each Act exposes only a post id and a subject.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 帖子的操作记录(点赞、收藏、打赏等)
 */

public class ActsApi extends ResultApi {
    /**
     * Nothing in this class assigns the list, so it is null unless filled. Check it before
     * iterating.
     */
    private List<Act> list;

    public List<Act> getList() {
        return list;
    }

    /**
     * 一条操作记录
     */
    public static class Act {
        private String post_id;
        private String subject;

        public String getPost_id() {
            return post_id;
        }

        public String getSubject() {
            return subject;
        }
    }
}
