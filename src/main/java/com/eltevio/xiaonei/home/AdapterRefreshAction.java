/*
 * RxJava action that makes the fragment's posts adapter redraw its rows, for places that expect an
 * Action0 callback.
 */
package com.eltevio.xiaonei.home;

import rx.functions.Action0;

class AdapterRefreshAction implements Action0 {
    final RecommendChildFragment2 fragment;

    AdapterRefreshAction(RecommendChildFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.postsAdapter.notifyDataSetChanged();
    }
}
