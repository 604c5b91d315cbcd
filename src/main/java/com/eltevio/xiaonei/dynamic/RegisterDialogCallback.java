/*
 * Fills the AuthPhoneDialog layout with a register prompt. The content text asks the user to
 * register a community account first, and the confirm button, labelled register now, gets a
 * RegisterButtonClickListener carrying this callback and the dialog.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class RegisterDialogCallback implements AuthPhoneDialog.ViewBinder {

    final CommunityDynamicActivity activity;

    RegisterDialogCallback(CommunityDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog authDialog) {
        // A layout without tv_content or tv_sure makes findViewById return null, and the following
        // setText call throws.
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText("请先注册社群账号");
        TextView btnText = (TextView) view.findViewById(R.id.tv_sure);
        btnText.setText("立即注册");
        btnText.setOnClickListener(new RegisterButtonClickListener(this, authDialog));
    }
}
