/*
 * Carries the int id of the sending activity, fixed at construction.
 */
package com.eltevio.dgc.entity.event;

/**
 * 网页JS回调事件
 */
public class JSEvent {

    public int fromActivityId;

    public JSEvent(int fromActivityId) {
        this.fromActivityId = fromActivityId;
    }
}
