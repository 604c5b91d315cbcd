/*
 * Response holding a list of RegisterRewardDetail entries, each with a user, a long timestamp, and
 * integral and money as strings.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 注册奖励，返回的json的bean
 */

public class InviteRegisterRewardApi extends ResultApi {

    public List<RegisterRewardDetail> list;

    public static class RegisterRewardDetail{
        public String user_name;//注册用户账号
        public long create_time_i;//时间
        public String integral;//积分
        public String money;//金额
        public String uid;//用户id
        public String tx_id;
    }
}
