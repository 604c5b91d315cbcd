/*
 * Same shape as PublicPostResult but names the new reply by reply_id; exp and point are ints that
 * read 0 when unset.
 */
package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 回帖结果：新回复的 id，获得的经验、积分
 */
public class ReplyPostResult extends ResultApi {

    private String reply_id;
    private int exp;
    private int point;

    public String getReply_id() {
        return reply_id;
    }

    public int getExp() {
        return exp;
    }

    public int getPoint() {
        return point;
    }
}
