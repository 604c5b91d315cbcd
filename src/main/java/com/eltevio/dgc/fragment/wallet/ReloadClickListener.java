/*
 * When tapped, calls the points fragment's refresh() instead of WalletBaseFragment.refreshData(),
 * so what reloads depends on that override.
 */
package com.eltevio.dgc.fragment.wallet;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    private final PointsFragment fragment;

    ReloadClickListener(PointsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
