/*
 * One public action field, set once in the constructor.
 */
package com.eltevio.dgc.entity.event;

/**
 * 创世币登录事件
 */
public class OCLoginEvent {

    public String action;

    public OCLoginEvent(String action) {
        this.action = action;
    }
}
