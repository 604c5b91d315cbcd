/*
 * Shows the fragment's loading dialog with the loading hint. doOnSubscribe in loadPoints runs it,
 * so loadingDialog must already exist, and initView makes sure of that.
 */
package com.eltevio.dgc.fragment.wallet;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class ShowLoadingAction implements Action0 {
    private final WalletBaseFragment fragment;

    ShowLoadingAction(WalletBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loadingDialog.showLoading(fragment.getString(R.string.xlistview_header_hint_loading));
    }
}
