/*
 * Event object carrying a recharge status code; RECHARGE_SUCCESS is the only value it defines.
 */
package com.eltevio.dgc.entity.event;

/**
 * 充值状态事件
 */
public class RechargeStatusEvent {

    // 充值成功
    public static final int RECHARGE_SUCCESS = 1;

    public int status;

    public RechargeStatusEvent(int status) {
        this.status = status;
    }
}
