/*
 * Selects the position equal to the adapter count plus the header count, past every header and
 * item, so the list moves to its end.
 */
package com.eltevio.dgc.channel.groupchat;

/**
 * 聊天列表滚到最后一条
 */
class ScrollToBottomAction implements Runnable {
    final AbstractChatFragment fragment;

    ScrollToBottomAction(AbstractChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(fragment.adapter.getCount() + fragment.listView.getHeaderViewsCount());
    }
}
