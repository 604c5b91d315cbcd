/*
 * Describes coin rewards as a global multiple plus one TasksEntity for each task type, and each
 * task has its own multiple and coin amount. toString on the outer object embeds each task's
 * toString through the list's own formatting.
 */
package com.eltevio.dgc.entity.api;

import java.util.ArrayList;

/**
 * 创世币任务奖励配置
 */

public class OCCoinRewardConfigApi extends ResultApi {
    private int multiple;//奖励倍数
    private ArrayList<TasksEntity> list;

    public int getMultiple() {
        return multiple;
    }

    public ArrayList<TasksEntity> getList() {
        return list;
    }

    /**
     * With multiple 2 and one task this prints OCCoinRewardConfigApi{multiple=2,
     * list=[TasksEntity{type=1, multiple=1, money=10}]}; a null list prints list=null.
     */
    @Override
    public String toString() {
        return "OCCoinRewardConfigApi{" +
                "multiple=" + multiple +
                ", list=" + list +
                '}';
    }

    /**
     * 一项奖励任务
     */
    public static class TasksEntity {
        /**
         * 任务类型：1--每日登录，2--每日发动态，3--邀请朋友，4--发布图文，5--发布原创短视频，6--发布红包问答，
         * 7--发布原创音频，8--发布小买卖，9--发布付费文件，10--发布付费知识，11--发布约服务，0--占位
         */
        private int type;
        private int multiple;//为0时不奖励
        private int money;//奖励的创世币

        public int getType() {
            return type;
        }

        /**
         * The only setter on a task; multiple and money cannot be changed from outside.
         */
        public void setType(int type) {
            this.type = type;
        }

        public int getMultiple() {
            return multiple;
        }

        public int getMoney() {
            return money;
        }

        @Override
        public String toString() {
            return "TasksEntity{" +
                    "type=" + type +
                    ", multiple=" + multiple +
                    ", money=" + money +
                    '}';
        }
    }
}
