/*
 * Passes a delete tap on a sub-reply to the adapter's DynamicSubReplyListener. With no listener
 * set, the tap does nothing, and the list is not changed here.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

import com.eltevio.dgc.entity.api.DynamicSubReplyApi;

class SubReplyDeleteClickListener implements View.OnClickListener {

    final DynamicSubReplyAdapter adapter;
    final DynamicSubReplyApi reply;

    SubReplyDeleteClickListener(DynamicSubReplyAdapter adapter, DynamicSubReplyApi reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDelete(reply);
        }
    }
}
