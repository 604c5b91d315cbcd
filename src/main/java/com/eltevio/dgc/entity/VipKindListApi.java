/*
 * Declares the VipKind shape with public fields. The outer class adds no fields of its own beyond
 * ResultApi.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 会员频道列表
 */
public class VipKindListApi extends ResultApi {

    public static class VipKind {
        public String kind_id;
        public String bbs_kind;
        public String desc;
        public String img_id;
        public String k_status;
        public long create_time_i;
        public int post_pay_num;
    }
}
