/*
 * Carries only an int type code for a screen refresh event.
 */
package com.eltevio.dgc.entity.event;

/**
 * 刷新相关界面事件
 *
 */
public class GeneralRefreshEvent {
    public int type;

    public GeneralRefreshEvent(int type) {
        this.type = type;
    }
}
