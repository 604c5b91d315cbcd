/*
 * A user who praised a post, with image id, name and praise_time all held as Strings. praise_time
 * is text, not a number.
 */
package com.eltevio.dgc.entity;

/**
 * 点赞帖子的用户
 */
public class SupportPosted {

    private String img_id;
    private String name;
    private String praise_time;

    public String getImg_id() {
        return img_id;
    }

    public String getName() {
        return name;
    }

    public String getPraise_time() {
        return praise_time;
    }
}
