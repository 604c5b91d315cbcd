/*
 * Runs as an Rx Action0 and passes the list from a ChatMsgApi to the callback's page so it can
 * update unread state.
 */
package com.eltevio.dgc.fragment;

import com.eltevio.dgc.entity.api.ChatMsgApi;

import rx.functions.Action0;

class RefreshAction implements Action0 {

    final ChatMsgCallback subscriber;
    final ChatMsgApi api;

    RefreshAction(ChatMsgCallback subscriber, ChatMsgApi api) {
        this.subscriber = subscriber;
        this.api = api;
    }

    @Override
    public void call() {
        subscriber.page.updateUnreadState(api.getList());
    }
}
