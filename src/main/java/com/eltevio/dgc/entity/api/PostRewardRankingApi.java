/*
 * Exposes users who gave rewards through a public list; each entry has public uid, avatar id,
 * count as a string and an int gift level.
 */
package com.eltevio.dgc.entity.api;

import java.util.List;

/**
 * 帖子的打赏排行
 */

public class PostRewardRankingApi extends ResultApi {
    public List<RewardRankingUserInfo> list;

    /**
     * 排行中的一个打赏用户
     */
    public static class RewardRankingUserInfo {
        public String uid;
        public String tx_id;//头像id
        public String cnt;//打赏次数
        /**
         * 打赏礼物：1--糖果，2--鲜花，3--钻石，4--跑车，5--飞机
         */
        public int cash_limit;
    }
}
