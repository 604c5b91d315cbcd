/*
 * An Rx Action0 that runs the held fragment's loadData each time it is invoked, keeping a strong
 * reference to it.
 */
package com.eltevio.dgc.channel.groupchat;

import rx.functions.Action0;

/**
 * 下拉：加载更早的聊天记录
 */
class DelayedRefreshAction implements Action0 {
    final AbstractChatFragment fragment;

    DelayedRefreshAction(AbstractChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loadData();
    }
}
