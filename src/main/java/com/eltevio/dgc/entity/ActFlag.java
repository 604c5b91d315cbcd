/*
 * A plain mutable holder for one post id and three independent boolean flags. Each flag is false
 * until its setter is called, and the getter and setter names follow the field names, including
 * the underscore in post_id.
 */
package com.eltevio.dgc.entity;

/**
 * 当前用户对帖子的操作标记：是否已赞、已收藏、已举报
 */
public class ActFlag {

    private String post_id;
    private boolean praise;
    private boolean collect;
    private boolean report;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }
}
