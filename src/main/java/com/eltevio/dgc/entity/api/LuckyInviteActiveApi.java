package com.eltevio.dgc.entity.api;

/**
 * Function: 拼手气用户邀请
 */

public class LuckyInviteActiveApi extends ResultApi {
    public PromotionData promotion_data;
    public InviteIntegralInfo invite_integral_reward;
    public VipCashBackInfo vip_cash_back;

    public static class PromotionData extends ResultApi {
        public double left_money;//剩余金额
        public double money;//总金额
        public String money_per_packet;//最少拆包金额
        public long create_time_i;//时间戳
        public long update_time_i;//时间戳
        public String user_plan; //内容
        public int status; //状态
        public String user_promote; //邀请方案
    }

    public static class InviteIntegralInfo extends ResultApi{
        public String integral_reward;//邀请奖励
    }

    public static class VipCashBackInfo extends ResultApi{
        public boolean open; //开关
        public double vip_money; //VIP额外奖励
        public double level_1; //一级好友收入
        public double level_2; //二级好友收入
    }
}
