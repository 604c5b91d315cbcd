/*
 * Timer task that, on each tick, checks the owning DiscoverNewFragment's autoScroll flag and, only
 * when it is set, logs the current time and posts an AdImageEvent on the default EventBus.
 */
package com.eltevio.xiaonei.home;

import com.eltevio.dgc.entity.event.AdImageEvent;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import com.waychel.tools.log.Logger;

class AdTimerTask extends TimerTask {
    final DiscoverNewFragment owner;

    AdTimerTask(DiscoverNewFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void run() {
        // The timer itself is never cancelled here, so clearing autoScroll simply turns later
        // ticks into no-ops.
        if (owner.autoScroll) {
            Logger.debug("timer==" + System.currentTimeMillis());
            EventBus.getDefault().post(new AdImageEvent("isRunning"));
        }
    }
}
