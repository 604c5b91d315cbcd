/*
 * Holds an action string for an ad-image event; ISRUNNING is the one action constant defined here.
 */
package com.eltevio.dgc.entity.event;

/**
 * 广告图片事件
 */
public class AdImageEvent {
    /**
     * 正在播放广告事件
     */
    public static final String ISRUNNING = "isRunning";

    public String action;

    public AdImageEvent() {
    }

    public AdImageEvent(String action) {
        this.action = action;
    }
}
