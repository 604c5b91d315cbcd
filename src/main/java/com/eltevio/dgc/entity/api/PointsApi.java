/*
 * Describes one currency account: id, type and name, balance, minimum withdrawal amount, whether
 * phone and payment account are bound, and the bound name. Only min_draw_money is public; the
 * other fields are read through getters.
 */
package com.eltevio.dgc.entity.api;

import java.io.Serializable;

/**
 * 用户的积分/余额账户信息
 */

public class PointsApi extends ResultApi implements Serializable {
    private String currency_id;
    private int currency_type;
    private String currency_name;
    /**
     * The balance and min_draw_money are both strings; parse them as decimals before checking a
     * withdrawal, for example "9.5" against "10".
     */
    private String sum;//余额
    public String min_draw_money;//最低提现金额
    private boolean is_bound_phone;
    private boolean is_bound_alipay;
    private String bound_name;//绑定的支付宝姓名

    public String getCurrency_id() {
        return currency_id;
    }

    public int getCurrency_type() {
        return currency_type;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getSum() {
        return sum;
    }

    public boolean is_bound_phone() {
        return is_bound_phone;
    }

    public boolean is_bound_alipay() {
        return is_bound_alipay;
    }

    public String getBound_name() {
        return bound_name;
    }
}
