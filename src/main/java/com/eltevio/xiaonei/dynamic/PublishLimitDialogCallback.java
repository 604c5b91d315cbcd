/*
 * Fills the daily-limit dialog: its text says today's post limit is reached and that community
 * membership raises it to 5 a day. Its button, labelled as opening membership, gets a
 * VipOpenClickListener built from this binder and the dialog.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class PublishLimitDialogCallback implements AuthPhoneDialog.ViewBinder {

    final PublishDynamicActivity2 activity;

    PublishLimitDialogCallback(
            PublishDynamicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, AuthPhoneDialog dialog) {
        ((TextView) view.findViewById(R.id.tv_content))
                .setText("您今日发布的动态已达到上限，开通社群会员每日上限可达5条！");
        Button actionButton = (Button) view.findViewById(R.id.btn_action);
        actionButton.setText("开通会员");
        actionButton.setOnClickListener(new VipOpenClickListener(this, dialog));
    }
}
