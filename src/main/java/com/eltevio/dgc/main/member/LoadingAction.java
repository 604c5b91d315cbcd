/*
 * An Rx callback that, when run, sets the fragment's loading flag and shows the loading hint text
 * in its list view.
 */
package com.eltevio.dgc.main.member;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class LoadingAction implements Action0 {
    final MemberFragment fragment;

    LoadingAction(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loading = true;
        fragment.listView.setDataError(fragment.getString(R.string.xlistview_header_hint_loading));
    }
}
