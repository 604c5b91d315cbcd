/*
 * Forwards a long-click on a message avatar, with its record, to the adapter's long-click
 * callback. It returns true, consuming the event, only when a callback is set. Otherwise it
 * returns false and the view's default long-click handling goes on.
 */
package com.eltevio.dgc.activity.message.adapter;

import android.view.View;

import com.eltevio.dgc.entity.api.ChatRecord;
import com.waychel.tools.log.Logger;

class MessageLongClickListener implements View.OnLongClickListener {
    final ChatRecord.ListBean bean;
    final MessageAdapter adapter;

    MessageLongClickListener(MessageAdapter messageAdapter, ChatRecord.ListBean listBean) {
        adapter = messageAdapter;
        bean = listBean;
    }

    @Override
    public boolean onLongClick(View v) {
        Logger.log("MessageFriendAdapter -> onLongClick: ------------- ");

        if (adapter.longClickCallback != null) {
            adapter.longClickCallback.onMessageLongClick(bean);
            return true;
        }

        return false;
    }
}
