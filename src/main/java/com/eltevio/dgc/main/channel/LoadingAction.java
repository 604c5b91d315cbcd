/*
 * Runs when a channel request is subscribed and shows the loading dialog only for page 0, so later
 * pages load without it.
 */
package com.eltevio.dgc.main.channel;

import rx.functions.Action0;

class LoadingAction implements Action0 {
    final ChannelListFragment2 fragment;

    LoadingAction(ChannelListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        if (fragment.page == 0) {
            fragment.loadingDialog.showLoading("正在加载中...");
        }
    }
}
