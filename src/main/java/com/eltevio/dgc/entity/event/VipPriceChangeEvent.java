package com.eltevio.dgc.entity.event;

/**
 * 会员价格设置变化事件
 * vip_times: 0 永久, 1 年, 2 月, 3 周, 4 天, 5 小时
 */
public class VipPriceChangeEvent {

    public int vip_times;

    public String price;

    public VipPriceChangeEvent(int vip_times, String price) {
        this.vip_times = vip_times;
        this.price = price;
    }
}
