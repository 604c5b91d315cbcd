/*
 * VIP configuration response with two levels. The top level has public fields plus a private info
 * object of type InfoBean, reached through getInfo and setInfo. Both levels declare vip_discount,
 * the min and max discount, and min_rates, but with different types (float at the top, double
 * inside). The copies are separate fields, and nothing here copies values between them.
 */
package com.eltevio.dgc.entity.api;

public class VipConfigApi extends ResultApi{

    /**
     * code : 0
     * info : {"app_kind":"9000","vip_discount":1,"vip_limit":100,"vip_times":3,"money":20}
     * msg : 返回正确
     * qa_word : 请客户来个提问吧
     */

    public String code;

    /**
     * info stays null until setInfo or a deserializer assigns it, so getInfo can return null.
     */
    private InfoBean info;
    /**
     * These discounts are floats, while InfoBean holds its matching fields as doubles.
     */
    public float vip_discount;
    public float min_vip_discount;
    public float max_vip_discount;
    //VIP赚钱比率
    public String min_rates;

    /** 会员折扣配置（get_vip_discount） */
    public double unit_price;//单价
    public double discount;//折扣
    public double first_money;//首次开通价格上限
    public double after_money;//续费价格
    public String rebate_ratio;//推荐人返现比例（可带 %）
    public String unit_level_percent1;//一级好友收入比例
    public String unit_level_percent2;//二级好友收入比例
    public String guard_value;//提现保证金

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Mixes private fields that have accessors with public fields that have none.
     * max_vip_discount, min_vip_discount and min_rates are read directly.
     */
    public static class InfoBean {
        /**
         * app_kind : 9000
         * vip_discount : 1.0
         * vip_limit : 100
         * vip_times : 3
         * money : 20
         */

        private String app_kind;
        private double vip_discount;
        public double max_vip_discount;
        public double min_vip_discount;
        //VIP赚钱比率
        public String min_rates;
        private int vip_limit;
        private int vip_times;
        //vip版备人民币金额（70）
        private int money;

        public double getVip_discount() {
            return vip_discount;
        }

        public void setVip_discount(double vip_discount) {
            this.vip_discount = vip_discount;
        }

        public String getApp_kind() {
            return app_kind;
        }

        public void setApp_kind(String app_kind) {
            this.app_kind = app_kind;
        }

        public int getVip_times() {
            return vip_times;
        }

        public void setVip_times(int vip_times) {
            this.vip_times = vip_times;
        }

        public int getVip_limit() {
            return vip_limit;
        }

        public void setVip_limit(int vip_limit) {
            this.vip_limit = vip_limit;
        }

        /**
         * money is an int, so any fractional amount is not represented.
         */
        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }
}
