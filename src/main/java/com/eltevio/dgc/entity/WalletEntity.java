/*
 * Serializable wallet entry for one currency. Name, type and sum can be changed through setters,
 * while currency_id and account_id can only be read.
 */
package com.eltevio.dgc.entity;

import java.io.Serializable;

/**
 * 钱包中的一种货币(积分/创世币...)
 * currency_type: 3 为创世币
 */
public class WalletEntity implements Serializable {

    private String currency_id;
    private String currency_name;
    private int currency_type;
    private String account_id;
    /**
     * sum is a String, so parse it before any arithmetic. For example, new BigDecimal("12.50")
     * keeps both decimals exactly.
     */
    private String sum;

    public String getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public int getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(int currency_type) {
        this.currency_type = currency_type;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
