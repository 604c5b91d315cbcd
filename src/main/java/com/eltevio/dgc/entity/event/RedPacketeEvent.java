/*
 * Holds a red packet's amount and greeting message, both as strings just as passed to the
 * constructor.
 */
package com.eltevio.dgc.entity.event;

/**
 *  红包事件
 */
public class RedPacketeEvent {
    // 红包金额
    public String red_packete_amount;

    // 红包祝福语
    public String red_packet_msg;

    public RedPacketeEvent(String red_packete_amount, String red_packet_msg) {
        this.red_packete_amount = red_packete_amount;
        this.red_packet_msg = red_packet_msg;
    }
}
