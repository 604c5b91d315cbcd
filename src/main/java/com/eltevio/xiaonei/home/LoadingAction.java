/*
 * Rx callback that, when run, shows the owning search result fragment's loading dialog with the
 * list-loading text.
 */
package com.eltevio.xiaonei.home;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class LoadingAction implements Action0 {
    final SearchResultFragment owner;

    LoadingAction(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        owner.loadingDialog.showLoading(owner.getString(R.string.oc_x_list_view_loading));
    }
}
