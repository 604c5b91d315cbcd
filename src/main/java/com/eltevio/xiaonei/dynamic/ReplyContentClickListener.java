/*
 * Opens the detail screen for the tapped reply through DynamicReplyAdapter.openReplyDetail. Unlike
 * the praise path, it does not need a listener to be set.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

import com.eltevio.dgc.entity.api.DynamicReplyApi;

class ReplyContentClickListener implements View.OnClickListener {
    final DynamicReplyAdapter adapter;
    final DynamicReplyApi reply;

    ReplyContentClickListener(DynamicReplyAdapter adapter, DynamicReplyApi reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        adapter.openReplyDetail(reply);
    }
}
