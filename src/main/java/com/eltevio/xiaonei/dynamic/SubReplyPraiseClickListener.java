/*
 * Passes a praise tap on a sub-reply to the adapter's listener and ignores it when none is set.
 * The praise icon is not updated here and changes only when the row is rebound.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

import com.eltevio.dgc.entity.api.DynamicSubReplyApi;

class SubReplyPraiseClickListener implements View.OnClickListener {
    final DynamicSubReplyAdapter adapter;
    final DynamicSubReplyApi reply;

    SubReplyPraiseClickListener(DynamicSubReplyAdapter adapter, DynamicSubReplyApi reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPraise(reply);
        }
    }
}
