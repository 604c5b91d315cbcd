/*
 * An Rx Action0 that synchronously runs a new ScrollToBottomAction on the fragment held by its
 * RecordsCallback, on the calling thread.
 */
package com.eltevio.dgc.channel.groupchat;

import rx.functions.Action0;

/**
 * 第一页记录显示后滚到最后一条
 */
class ScrollToBottomRunnable implements Action0 {
    final RecordsCallback callback;

    ScrollToBottomRunnable(RecordsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call() {
        new ScrollToBottomAction(callback.fragment).run();
    }
}
