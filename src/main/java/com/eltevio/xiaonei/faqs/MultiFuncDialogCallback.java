/*
 * Binds the three-item action dialog for one answer. Each row gets a listener tied to this
 * callback and the dialog. The int type set at construction picks the wording of the middle row.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.FAQsReplyInfo;
import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class MultiFuncDialogCallback implements AuthPhoneDialog.ViewBinder {
    final FAQsReplyAdapter adapter;
    final int type;
    final FAQsReplyInfo item;

    MultiFuncDialogCallback(FAQsReplyAdapter adapter, int type, FAQsReplyInfo item) {
        this.adapter = adapter;
        this.type = type;
        this.item = item;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog dialog) {
        // Cancel only closes the dialog. The callback and dialog are handed to each row listener
        // so that they can reach the adapter, type and item later.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        final TextView tvItem0 = (TextView) view.findViewById(R.id.tv_item0);
        final TextView tvItem1 = (TextView) view.findViewById(R.id.tv_item1);
        final TextView tvItem2 = (TextView) view.findViewById(R.id.tv_item2);

        tvItem0.setOnClickListener(new DismissDialogListener(this, dialog));
        tvItem1.setOnClickListener(new ConfirmClickListener(this, dialog));
        tvItem2.setOnClickListener(new CancelDialogListener(this, dialog));

        // Only tvItem1's text depends on type: 0 is accept, 1 is delete and 2 is agree. Any other
        // value leaves the text from the layout.
        switch (type) {
            case 0: { // 提问者看到自己的问题
                tvItem1.setText("采纳回答");
                break;
            }
            case 1: {
                tvItem1.setText("删除回答");
                break;
            }
            case 2: {
                tvItem1.setText("认同回答");
                break;
            }
        }
    }
}
