/*
 * Fills the single-button dialog with the server's message and sets the button for the refusal
 * being shown. It keeps the activity and type for VerifyActionClickListener to read on click.
 */
package com.eltevio.xiaonei.shortvideos;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class VerifyPromptBinder implements AuthPhoneDialog.ViewBinder {
    final ShortVideosActivity activity;
    final String title;
    final String sureText;
    final int type;

    VerifyPromptBinder(ShortVideosActivity activity, String title, String sureText, int type) {
        this.activity = activity;
        this.title = title;
        this.sureText = sureText;
        this.type = type;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog dialog) {
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(title);
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);
        // sureText holds the refusal code, so "no_verified" gets the 立即认证 label and every other
        // code gets 确定.
        sureView.setText(sureText.equals("no_verified") ? "立即认证" : "确定");
        sureView.setOnClickListener(new VerifyActionClickListener(this, dialog));
    }
}
