/*
 * Wraps a single action string set by its constructor.
 */
package com.eltevio.dgc.entity.event;

/**
 * 创世币任务刷新事件
 */
public class OCCoinTasksEvent {

    public String action;

    public OCCoinTasksEvent(String action) {
        this.action = action;
    }
}
