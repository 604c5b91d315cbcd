/*
 * RxJava Action0 that redraws HotPostsFragment's list by telling its adapter the data set changed.
 */
package com.eltevio.xiaonei.home;

import rx.functions.Action0;

class HotPostsRefreshAction implements Action0 {
    final HotPostsFragment fragment;

    HotPostsRefreshAction(HotPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.adapter.notifyDataSetChanged();
    }
}
