/*
 * Exposes a page of DetailBean rows through the public list field, and each row has public title,
 * money and time fields.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 积分明细
 */

public class PointsDetailsApi extends ResultApi {
    /** 一页明细，新的在前 */
    public List<DetailBean> list;

    public static class DetailBean {
        public String title;//收支说明
        public String money;//变动数额，支出为负
        public long time;//时间戳（秒）
    }
}
