/*
 * Turns a swipe-down on the association list into a new network load through
 * AssociationFragment.loadAssociations.
 */
package com.eltevio.xiaonei.ocmain.association;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AssociationFragment fragment;

    RefreshListener(AssociationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadAssociations();
    }
}
