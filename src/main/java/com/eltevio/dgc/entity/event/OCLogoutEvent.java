/*
 * Holds only an action string passed in at construction.
 */
package com.eltevio.dgc.entity.event;

/**
 * 创世币退出登录事件
 */
public class OCLogoutEvent {

    public String action;

    public OCLogoutEvent(String action) {
        this.action = action;
    }
}
