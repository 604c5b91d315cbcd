package com.eltevio.dgc.entity.api;

/**
 * Function: 检验用户是否关注哟话题
 */

public class DynamicCheckApi extends ResultApi {
    /**
     * 字符串值及其相应的值
     * 字符串   	值
     * an         1
     * n_a      0
     * no_user  2
     * no_dai0  3
     * Mei_guan 4
     * ku_xs    5
     * ku_cx    6
     */
    public String code;//查询的类型
}
