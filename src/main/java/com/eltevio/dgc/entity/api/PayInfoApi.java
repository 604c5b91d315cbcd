/*
 * Wraps a DataBean whose only value is vip_time, a long; getData returns null if no data was set.
 */
package com.eltevio.dgc.entity.api;

/**
 * 用户会员支付信息
 */

public class PayInfoApi extends BaseApi {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long vip_time;//会员剩余时间

        public long getVip_time() {
            return vip_time;
        }
    }
}
