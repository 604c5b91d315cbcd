package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class ConfirmDialogBinder implements AuthPhoneDialog.ViewBinder {

    final PublishFAQsActivity activity;
    final String content;
    final String sureText;

    ConfirmDialogBinder(PublishFAQsActivity publishFAQsActivity, String str, String str2) {
        this.activity = publishFAQsActivity;
        this.content = str;
        this.sureText = str2;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog authPhoneDialog) {
        ((TextView) view.findViewById(R.id.tv_content)).setText(this.content);
        TextView textView = (TextView) view.findViewById(R.id.tv_sure);
        textView.setText(this.sureText);
        textView.setOnClickListener(new ConfirmDialogClickListener(this, authPhoneDialog));
    }
}
