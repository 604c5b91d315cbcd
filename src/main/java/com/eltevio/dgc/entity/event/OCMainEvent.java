/*
 * Single-field event whose public action string comes from the constructor.
 */
package com.eltevio.dgc.entity.event;

/**
 * 创世主页刷新事件
 */
public class OCMainEvent {

    public String action;

    public OCMainEvent(String action) {
        this.action = action;
    }
}
