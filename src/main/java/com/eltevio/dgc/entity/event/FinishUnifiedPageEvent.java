/*
 * Carries a single int result code passed to the constructor, which receivers branch on.
 */
package com.eltevio.dgc.entity.event;

/**
 * 关闭统一下单界面事件
 */
public class FinishUnifiedPageEvent {

    // 0: 支付成功
    public int result_code;

    public FinishUnifiedPageEvent(int result_code) {
        this.result_code = result_code;
    }
}
