/*
 * Fills the dialog shown when the daily limit for publishing dynamics is reached. It sets the
 * message text and makes the action button open VipPageActivity.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

/**
 * 发表动态达到每日上限时的对话框：开通社群会员
 */
class PublishAuthPhoneListener implements AuthPhoneDialog.ViewBinder {

    final PublishDynamicActivity activity;

    PublishAuthPhoneListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, final AuthPhoneDialog dialog) {
        ((TextView) view.findViewById(R.id.tv_content))
                .setText("您今日发布的动态已达到上限，开通社群会员每日上限可达5条！");
        Button actionButton = (Button) view.findViewById(R.id.btn_action);
        actionButton.setText("开通会员");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the VIP page starts, with the extra "open" set to
                // 0.
                dialog.dismiss();
                Intent intent = new Intent(activity, VipPageActivity.class);
                intent.putExtra("open", 0);
                activity.startActivity(intent);
            }
        });
    }
}
