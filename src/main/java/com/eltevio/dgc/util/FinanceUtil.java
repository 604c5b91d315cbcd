package com.eltevio.dgc.util;

/**
 * 幸运邀助推计划的预算换算：预算按三级分给邀请人、一级好友、二级好友，
 * 其中一部分（比例 0~1，由滑块选择）改为赠送积分，1 元折合 {@link #SCORE_PER_YUAN} 积分
 */
public class FinanceUtil {

    /** 三级收益：邀请人、一级好友、二级好友各得预算的比例 */
    private static final double[] STAGE_RATES = {0.6, 0.3, 0.1};
    /** 1 元预算折合的积分 */
    public static final int SCORE_PER_YUAN = 100;
    /** 每次邀请任务最多赠送的积分（滑块拉满） */
    public static final int MAX_TASK_SCORE = 10000;

    /** 第 stage 级（0 邀请人，1 一级好友，2 二级好友）全部发现金时得到预算的比例 */
    public double threeStageRateOfReturn(int stage) {
        return STAGE_RATES[stage];
    }

    /** 预算全部折成积分时占任务积分上限的比例（0~1），即滑块的位置 */
    public double quantivalentScore(double amount) {
        return Math.max(0, Math.min(1, amount * SCORE_PER_YUAN / MAX_TASK_SCORE));
    }

    /** 滑块在 ratio（0~1）时每次邀请任务赠送的积分 */
    public int scoreForTask(float ratio) {
        return Math.round(Math.max(0, Math.min(1, ratio)) * MAX_TASK_SCORE);
    }

    /** 滑块在 ratio（0~1）时第 stage 级得到预算的现金比例：改送积分的部分不再发现金 */
    public double calcQuantirity(int stage, float ratio) {
        return threeStageRateOfReturn(stage) * (1 - Math.max(0, Math.min(1, ratio)));
    }
}
