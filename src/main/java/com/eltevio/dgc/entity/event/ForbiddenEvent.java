/*
 * Names the refused action in one public string given at construction.
 */
package com.eltevio.dgc.entity.event;

/**
 * 请求的接口(action)被禁止的事件
 */
public class ForbiddenEvent {

    public String action;

    public ForbiddenEvent(String action) {
        this.action = action;
    }
}
