/*
 * Fills the auth-phone dialog's view with the given message and turns its confirm button into a
 * close button.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class DialogViewBinder implements AuthPhoneDialog.ViewBinder {
    final FAQsDetailActivity activity;
    final String content;

    DialogViewBinder(FAQsDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    /**
     * The layout must contain tv_content and tv_sure; if either is missing, findViewById returns
     * null and the calls here throw.
     */
    @Override
    public void bindView(View view, AuthPhoneDialog dialog) {
        ((TextView) view.findViewById(R.id.tv_content)).setText(this.content);
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);
        // The label is set in code, replacing any text the layout gives the button.
        sureView.setText("确认");
        sureView.setOnClickListener(new DialogDismissListener(this, dialog));
    }
}
