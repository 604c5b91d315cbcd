/*
 * Holds coin totals on top of ResultApi: an overall sum, a today sum, a user count, and a second
 * pair of sums with a 2 suffix.
 */
package com.eltevio.dgc.entity.api;

public class OCCoinInfoApi extends ResultApi {

    /**
     * All values are Strings, stored and returned unchanged, so parse them before arithmetic and
     * expect null when unset. The 2-suffixed pair is set independently of the first pair, and
     * nothing relates today's sum to the overall sum.
     */
    private String sum_money;
    private String today_sum_money;
    private String user_cnt;
    private String sum_money2;
    private String today_sum_money2;

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public String getToday_sum_money() {
        return today_sum_money;
    }

    public void setToday_sum_money(String today_sum_money) {
        this.today_sum_money = today_sum_money;
    }

    public String getUser_cnt() {
        return user_cnt;
    }

    public void setUser_cnt(String user_cnt) {
        this.user_cnt = user_cnt;
    }

    public String getSum_money2() {
        return sum_money2;
    }

    public void setSum_money2(String sum_money2) {
        this.sum_money2 = sum_money2;
    }

    public String getToday_sum_money2() {
        return today_sum_money2;
    }

    public void setToday_sum_money2(String today_sum_money2) {
        this.today_sum_money2 = today_sum_money2;
    }
}
