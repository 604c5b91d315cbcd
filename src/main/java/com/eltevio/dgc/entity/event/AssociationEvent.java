/*
 * Carries an action string for the aggregation screen; JOIN_FUN is its only defined action.
 */
package com.eltevio.dgc.entity.event;

/**
 * 聚合界面通讯事件
 */
public class AssociationEvent {

    public static final String JOIN_FUN = "join_fun";

    public String action;

    public AssociationEvent() {
    }

    public AssociationEvent(String action) {
        this.action = action;
    }
}
