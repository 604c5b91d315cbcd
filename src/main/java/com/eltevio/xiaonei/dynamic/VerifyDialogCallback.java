/*
 * Fills the AuthPhoneDialog layout for a verification prompt, showing the given content and
 * labelling the confirm button from verifyState. VerifyButtonClickListener later reads action from
 * this callback.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class VerifyDialogCallback implements AuthPhoneDialog.ViewBinder {

    final CommunityDynamicActivity activity;

    final String content;

    final String verifyState;

    final int action;

    VerifyDialogCallback(CommunityDynamicActivity activity, String content, String verifyState, int action) {
        this.activity = activity;
        this.content = content;
        this.verifyState = verifyState;
        this.action = action;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog authDialog) {
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        TextView btnText = (TextView) view.findViewById(R.id.tv_sure);
        // Only the exact string no_verified gives the verify-now label, and any other state gives
        // OK; a null verifyState throws NullPointerException.
        btnText.setText(verifyState.equals("no_verified") ? "立即认证" : "确定");
        btnText.setOnClickListener(new VerifyButtonClickListener(this, authDialog));
    }
}
