/*
 * Response with invite point settings and running totals.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 邀请积分设置
 * integ: 邀请人获得积分; to_integ: 被邀请人获得积分; count: 已邀请人数; all_integ: 已获得的积分
 */
public class ScoreResponse extends ResultApi {

    /**
     * All four values are Strings, even counts and points, so parse them before comparing or
     * adding. For example, use Integer.parseInt(count).
     */
    private String integ;
    private String to_integ;
    private String count;
    private String all_integ;

    public String getInteg() {
        return integ;
    }

    public String getTo_integ() {
        return to_integ;
    }

    public String getCount() {
        return count;
    }

    public String getAll_integ() {
        return all_integ;
    }
}
