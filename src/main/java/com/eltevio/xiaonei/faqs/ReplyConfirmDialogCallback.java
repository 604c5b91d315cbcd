/*
 * Binds the confirm dialog used before accepting an answer. It fills in the message text, labels
 * the confirm button, and wires that button to send the accept for the stored label and answer.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.FAQsReplyInfo;
import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class ReplyConfirmDialogCallback implements AuthPhoneDialog.ViewBinder {
    final FAQsReplyAdapter adapter;
    final String content;
    final TextView view;
    final FAQsReplyInfo item;

    ReplyConfirmDialogCallback(FAQsReplyAdapter adapter, String content, TextView view,
            FAQsReplyInfo item) {
        this.adapter = adapter;
        this.content = content;
        this.view = view;
        this.item = item;
    }

    @Override
    public void bindView(View v, AuthPhoneDialog dialog) {
        ((TextView) v.findViewById(R.id.tv_content)).setText(content);
        TextView tv = (TextView) v.findViewById(R.id.tv_sure);
        tv.setText("确认");
        // The listener reads adapter, view and item back from this callback when it is clicked.
        tv.setOnClickListener(new ReplyConfirmClickListener(this, dialog));
    }
}
