/*
 * Extends BaseApi rather than ResultApi and uses public fields; the regular total is text and the
 * member total is a double.
 */
package com.eltevio.dgc.entity.api;

/**
 * 会员优势(为会员节省/返现的金额)
 */

public class VipAdvantageApi extends BaseApi {
    public int is_normal;
    public String rebate_total;//普通用户节省金额
    public int is_vip;
    public String vip_detail;//会员权益说明
    public double vip_rebate_total;//会员返现金额
}
