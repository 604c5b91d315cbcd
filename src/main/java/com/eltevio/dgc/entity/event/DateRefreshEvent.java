/*
 * Wraps one boolean, isRefresh, that is set at construction but is public and mutable.
 */
package com.eltevio.dgc.entity.event;

/**
 * 约会订单刷新事件
 */
public class DateRefreshEvent {

    public boolean isRefresh;

    public DateRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
