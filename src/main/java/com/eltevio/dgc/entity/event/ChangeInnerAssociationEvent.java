/*
 * Holds one action string that can be read both as a public field and through getAction.
 */
package com.eltevio.dgc.entity.event;

/**
 * 切换内部社区事件
 */
public class ChangeInnerAssociationEvent {

    public String action;

    public ChangeInnerAssociationEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
