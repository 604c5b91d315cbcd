/*
 * Event object carrying one int flag, vip, set by its constructor.
 */
package com.eltevio.dgc.entity.event;

/**
 * 设置频道是否为会员频道事件 (0: 普通频道, 1: 会员频道)
 */
public class SetChannelVipEvent {

    public int vip;

    public SetChannelVipEvent(int vip) {
        this.vip = vip;
    }
}
