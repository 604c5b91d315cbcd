/*
 * Runs when the visitor request is subscribed and puts the loading hint text into the list's
 * data-error display.
 */
package com.eltevio.dgc.personal;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class ShowLoadingAction implements Action0 {
	final VisitorListFragment fragment;

ShowLoadingAction(VisitorListFragment fragment) {
    this.fragment = fragment;
}

    @Override
	public void call() {
		fragment.listView.setDataError(fragment.getString(R.string.xlistview_header_hint_loading));
	}
}
