/*
 * Activity lifecycle events, each tied at construction to one LifecycleEvent, so shared lifecycle
 * code can take either enum.
 */
package com.eltevio.api.lifecycle;

/**
 * Activity 的生命周期事件，对应 {@link LifecycleEvent} 中的同名事件
 */
public enum ActivityEvent {
    CREATE(LifecycleEvent.CREATE),
    START(LifecycleEvent.START),
    RESUME(LifecycleEvent.RESUME),
    PAUSE(LifecycleEvent.PAUSE),
    STOP(LifecycleEvent.STOP),
    DESTROY(LifecycleEvent.DESTROY);

    private final LifecycleEvent event;

    ActivityEvent(LifecycleEvent event) {
        this.event = event;
    }

    /**
     * Gives the shared event fixed when the constant was declared; the mapping never changes at
     * run time.
     */
    public LifecycleEvent toLifecycleEvent() {
        return event;
    }
}
