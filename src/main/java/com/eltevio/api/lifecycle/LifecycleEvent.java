/*
 * Defines the full set of lifecycle events for activities and fragments. closingEvent pairs each
 * opening event with the event that should end work begun after it; LifecycleTransformer uses it.
 */
package com.eltevio.api.lifecycle;

/**
 * 界面生命周期事件：Activity 与 Fragment 共用的事件集合，
 * 基类在各个生命周期回调里发出这些事件，请求在指定事件到来时结束订阅
 */
public enum LifecycleEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH;

    /**
     * 在本事件之后绑定的订阅应在哪个事件结束（与之成对的事件）
     *
     * @return 成对的结束事件；DESTROY、DETACH 之后界面已结束，返回 null
     */
    LifecycleEvent closingEvent() {
        // PAUSE maps to STOP, so work bound while paused ends when the screen stops, not at the
        // next pause. DESTROY, DETACH and any future constant fall to the default and return null.
        switch (this) {
            case ATTACH:
                return DETACH;
            case CREATE:
                return DESTROY;
            case CREATE_VIEW:
                return DESTROY_VIEW;
            case START:
                return STOP;
            case RESUME:
                return PAUSE;
            case PAUSE:
                return STOP;
            case STOP:
                return DESTROY;
            case DESTROY_VIEW:
                return DESTROY;
            default:
                return null;
        }
    }
}
