/*
 * Holds a ranking: a size count and an ArrayList of OCCoinFragmentListEntity rows. Each row has a
 * rank, a numeric uid, a name, an avatar id and two sums kept as strings. Only size has a setter,
 * so code can overwrite it independently of the list's length.
 */
package com.eltevio.dgc.entity.api;

import java.util.ArrayList;

/**
 * 创世币排行榜
 */

public class OCCoinRankApi extends ResultApi {
    private int size;
    private ArrayList<OCCoinFragmentListEntity> list;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public ArrayList<OCCoinFragmentListEntity> getList() {
        return list;
    }

    /**
     * 排行榜中的一个用户
     */
    public static class OCCoinFragmentListEntity {
        private int rank_id;//名次
        /**
         * This uid is an int, while GroupUsersInfo and other classes use String ids; convert one
         * side before comparing them.
         */
        private int uid;
        private String user_name;
        private String tx_id;//头像id
        /**
         * Both sums are strings; parse them before sorting or adding.
         */
        private String sum1;//累计
        private String sum2;//今日

        public int getRank_id() {
            return rank_id;
        }

        public int getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTx_id() {
            return tx_id;
        }

        public String getSum1() {
            return sum1;
        }

        public String getSum2() {
            return sum2;
        }
    }
}
