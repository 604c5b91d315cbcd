/*
 * Fragment lifecycle events, covering the view and attach stages that activities lack, each tied
 * to the LifecycleEvent of the same name for the shared transformer logic.
 */
package com.eltevio.api.lifecycle;

/**
 * Fragment 的生命周期事件，对应 {@link LifecycleEvent} 中的同名事件
 */
public enum FragmentEvent {
    ATTACH(LifecycleEvent.ATTACH),
    CREATE(LifecycleEvent.CREATE),
    CREATE_VIEW(LifecycleEvent.CREATE_VIEW),
    START(LifecycleEvent.START),
    RESUME(LifecycleEvent.RESUME),
    PAUSE(LifecycleEvent.PAUSE),
    STOP(LifecycleEvent.STOP),
    DESTROY_VIEW(LifecycleEvent.DESTROY_VIEW),
    DESTROY(LifecycleEvent.DESTROY),
    DETACH(LifecycleEvent.DETACH);

    private final LifecycleEvent event;

    FragmentEvent(LifecycleEvent event) {
        this.event = event;
    }

    /**
     * Gives the shared event fixed in the constant's declaration, for example DESTROY_VIEW gives
     * LifecycleEvent.DESTROY_VIEW.
     */
    public LifecycleEvent toLifecycleEvent() {
        return event;
    }
}
