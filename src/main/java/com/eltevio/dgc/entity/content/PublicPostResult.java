/*
 * Response that adds the new post id and the exp and point values awarded, all read-only.
 */
package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 发帖结果：新帖id与获得的经验、积分
 */
public class PublicPostResult extends ResultApi {

    private String post_id;
    private int exp;
    private int point;

    public String getPost_id() {
        return post_id;
    }

    public int getExp() {
        return exp;
    }

    public int getPoint() {
        return point;
    }
}
