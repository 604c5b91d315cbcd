/*
 * Fills the auth dialog's layout with a prompt to register a community account. It relabels the
 * confirm button and wires it to a LoginClickListener that receives both this binder and the
 * dialog.
 */
package com.eltevio.xiaonei.faqs;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class RegisterPromptBinder implements AuthPhoneDialog.ViewBinder {
    final CommunityFAQsActivity activity;

    RegisterPromptBinder(CommunityFAQsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View contentView, AuthPhoneDialog dialog) {
        ((TextView) contentView.findViewById(R.id.tv_content)).setText("请先注册社群账号");
        TextView sureView = (TextView) contentView.findViewById(R.id.tv_sure);
        sureView.setText("立即注册");
        sureView.setOnClickListener(new LoginClickListener(this, dialog));
    }
}
