/*
 * Fills the single-button dialog with a prompt to register a community account and wires its
 * button to LoginClickListener, which reads this binder's activity to start the login screen.
 */
package com.eltevio.xiaonei.shortvideos;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class RegisterPromptBinder implements AuthPhoneDialog.ViewBinder {
    final ShortVideosActivity activity;

    RegisterPromptBinder(ShortVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog dialog) {
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText("请先注册社群账号");
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);
        sureView.setText("立即注册");
        // The dialog is handed on so the click can dismiss it after navigating.
        sureView.setOnClickListener(new LoginClickListener(this, dialog));
    }
}
