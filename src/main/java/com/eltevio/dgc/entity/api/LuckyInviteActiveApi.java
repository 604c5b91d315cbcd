package com.eltevio.dgc.entity.api;

/**
 * Function: 拼手气用户邀请
 */

public class LuckyInviteActiveApi extends ResultApi {
    public PromotionData promotion_data;
    public InviteIntegralInfo invite_integral_reward;
    public VipCashBackInfo vip_cash_back;
    public int free_level;//1：当前等级不能参加助推计划
    public int task_status;//1：有奖励可领
    public Tips tips;
    public String user_tips;//奖励规则说明
    public String text;//邀请文案

    public static class PromotionData extends ResultApi {
        public double left_money;//剩余金额
        public double money;//总金额
        public String money_per_packet;//最少拆包金额
        public long create_time_i;//时间戳
        public long update_time_i;//时间戳
        public String user_plan; //内容
        public int status; //状态
        public String user_promote; //邀请方案
        public int user_status;//0 未加入助推计划，1 已加入（可取消），其他 已加入（不可取消）
        public int lock_status;//1 计划已锁定
        public int start_status;//0 计划未开始
        public int zero_status;//1 奖励已领完
        public int run_status;//1 活动开启
        public double user_get_self;//自己已获得的奖励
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

    public static class Tips {
        public String self_tip;//自己的活动状态提示
    }
}
