/*
 * Swipe-to-refresh handler for OCCoinFragment that reruns loadCoinData, the same load that
 * initData and the "refresh" OCCoinEvent start.
 */
package com.eltevio.xiaonei.occoin;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class OCCoinRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OCCoinFragment fragment;

    OCCoinRefreshListener(OCCoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadCoinData();
    }
}
