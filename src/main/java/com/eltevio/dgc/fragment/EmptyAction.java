/*
 * Action0 whose call does nothing; it only keeps a reference to a DiscoverFragment.
 */
package com.eltevio.dgc.fragment;

import rx.functions.Action0;

class EmptyAction implements Action0 {
    final DiscoverFragment owner;

    EmptyAction(DiscoverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void call() {

    }
}
