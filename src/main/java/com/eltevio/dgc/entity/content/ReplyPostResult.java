package com.eltevio.dgc.entity.content;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 回帖结果：获得的经验、积分
 */
public class ReplyPostResult extends ResultApi {

    private int exp;
    private int point;

    public int getExp() {
        return exp;
    }

    public int getPoint() {
        return point;
    }
}
