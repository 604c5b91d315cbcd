/*
 * An Rx Action0 that, when invoked, only calls the fragment's onLoadComplete. No data is fetched.
 */
package com.eltevio.dgc.channel.groupchat;

import rx.functions.Action0;

/**
 * 上拉：最新消息已在列表底部，只结束加载状态
 */
class DelayedLoadMoreAction implements Action0 {
    final AbstractChatFragment fragment;

    DelayedLoadMoreAction(AbstractChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.onLoadComplete();
    }
}
