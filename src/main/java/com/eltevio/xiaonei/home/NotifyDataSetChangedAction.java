/*
 * RxJava Action0 that makes RecommendChildFragment's posts adapter redraw its rows by calling
 * notifyDataSetChanged.
 */
package com.eltevio.xiaonei.home;

import rx.functions.Action0;

class NotifyDataSetChangedAction implements Action0 {
    final RecommendChildFragment fragment;

    NotifyDataSetChangedAction(RecommendChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.postsAdapter.notifyDataSetChanged();
    }
}
