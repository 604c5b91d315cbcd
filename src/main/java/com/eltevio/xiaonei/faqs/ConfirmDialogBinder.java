/*
 * Fills an AuthPhoneDialog layout with the message and confirm-button text given by
 * PublishFAQsActivity, and hooks the confirm button to a ConfirmDialogClickListener.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class ConfirmDialogBinder implements AuthPhoneDialog.ViewBinder {

    final PublishFAQsActivity activity;
    final String content;
    final String sureText;

    ConfirmDialogBinder(PublishFAQsActivity activity, String content, String sureText) {
        this.activity = activity;
        this.content = content;
        this.sureText = sureText;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog authPhoneDialog) {
        ((TextView) view.findViewById(R.id.tv_content)).setText(this.content);
        TextView textView = (TextView) view.findViewById(R.id.tv_sure);
        textView.setText(this.sureText);
        // The listener is handed this binder and the dialog being bound, so it holds the activity
        // reference and the exact dialog instance.
        textView.setOnClickListener(new ConfirmDialogClickListener(this, authPhoneDialog));
    }
}
