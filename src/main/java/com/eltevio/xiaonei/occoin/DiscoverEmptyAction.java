/*
 * An Rx Action0 tied to a DiscoverNewActivity whose call() does nothing, so using it as a callback
 * has no effect.
 */
package com.eltevio.xiaonei.occoin;

import rx.functions.Action0;

class DiscoverEmptyAction implements Action0 {
    final DiscoverNewActivity activity;

    DiscoverEmptyAction(DiscoverNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {

    }
}
