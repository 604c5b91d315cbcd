/*
 * Extends ResultApi with seven string fields for withdrawal and fee amounts. Every value, the
 * percent included, stays a string, so callers must parse it before doing any arithmetic.
 */
package com.eltevio.dgc.entity;

import com.eltevio.dgc.entity.api.ResultApi;

public class WithDrawPoundageApi extends ResultApi {

    public String draw_money;//总打赏给讲师提现
    public String history_draw_money;//历史打赏提现
    public String poundage;//历史打赏手续费总金额
    public String percent;//手续费百分比
    public String free_amount;
    public String draw_poundage;//打赏给讲师手续费
    public String skill_poundage;//当前技能分成手续费


    /**
     * Lists every field declared here in declaration order, each in single quotes, and leaves out
     * ResultApi fields.
     */
    @Override
    public String toString() {
        return "WithDrawPoundageApi{" +
                "draw_money='" + draw_money + '\'' +
                ", history_draw_money='" + history_draw_money + '\'' +
                ", poundage='" + poundage + '\'' +
                ", percent='" + percent + '\'' +
                ", free_amount='" + free_amount + '\'' +
                ", draw_poundage='" + draw_poundage + '\'' +
                ", skill_poundage='" + skill_poundage + '\'' +
                '}';
    }
}
