/*
 * Carries one public action string given at construction.
 */
package com.eltevio.dgc.entity.event;

/**
 * 创世币信息刷新事件
 */
public class OCCoinEvent {

    public String action;

    public OCCoinEvent(String action) {
        this.action = action;
    }
}
