package com.eltevio.dgc.entity.event;

/**
 * 支付到账事件（支付成功后刷新相关界面）
 */
public class ArrivalEvent {
}
