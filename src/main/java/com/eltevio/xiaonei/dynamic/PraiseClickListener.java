/*
 * Forwards a praise tap on a top-level reply to the adapter's DynamicReplyListener and does
 * nothing if none is set. It does not change isPraise, so the icon updates only when the row is
 * bound again.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;

import com.eltevio.dgc.entity.api.DynamicReplyApi;

class PraiseClickListener implements View.OnClickListener {
    final DynamicReplyAdapter adapter;
    final DynamicReplyApi reply;

    PraiseClickListener(DynamicReplyAdapter adapter, DynamicReplyApi reply) {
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
