/*
 * Carries one public action string that is set in the constructor and can be reassigned.
 */
package com.eltevio.dgc.entity.event;

/**
 * 关注状态变化事件
 */
public class AttentionEvent {

    public String action;

    public AttentionEvent(String action) {
        this.action = action;
    }
}
