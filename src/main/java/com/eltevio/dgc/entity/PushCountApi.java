/*
 * Response with the monthly push allowance and the number of pushes used. toString prints both,
 * for example PushCountApi{month_count=5, push_count=2}.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 帖子推送次数：本月可推送次数与已推送次数
 */
public class PushCountApi extends ResultApi {

    private int month_count;
    private int push_count;

    public int getMonth_count() {
        return month_count;
    }

    public int getPush_count() {
        return push_count;
    }

    @Override
    public String toString() {
        return "PushCountApi{" +
                "month_count=" + month_count +
                ", push_count=" + push_count +
                '}';
    }
}
