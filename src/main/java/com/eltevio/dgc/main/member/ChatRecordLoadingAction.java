/*
 * When the chat record request is subscribed, puts the loading hint text into the activity's list
 * view through setDataError.
 */
package com.eltevio.dgc.main.member;

import selnotia.gamecommunity.R;

import rx.functions.Action0;

class ChatRecordLoadingAction implements Action0 {
    final ChatRecordActivity activity;

    ChatRecordLoadingAction(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.listView.setDataError(activity.getString(R.string.xlistview_header_hint_loading));
    }
}
