/*
 * Runnable that, when run, puts the detail activity's refresh layout into its refreshing state.
 */
package com.eltevio.xiaonei.dynamic;

class RefreshingRunnable implements Runnable {

    final DynamicDetailInfoActivity activity;

    RefreshingRunnable(DynamicDetailInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.refreshLayout.setRefreshing(true);
    }
}
