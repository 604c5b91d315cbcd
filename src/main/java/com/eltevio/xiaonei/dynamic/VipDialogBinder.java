/*
 * Fills the content view of an AuthPhoneDialog for CommunityDynamicActivity with the message from
 * a DynamicCheckApi, then relabels and wires the dialog's two buttons.
 */
package com.eltevio.xiaonei.dynamic;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.entity.api.DynamicCheckApi;
import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

class VipDialogBinder implements AuthPhoneDialog.ViewBinder {
    final CommunityDynamicActivity activity;
    final DynamicCheckApi checkApi;

    VipDialogBinder(CommunityDynamicActivity activity, DynamicCheckApi checkApi) {
        this.activity = activity;
        this.checkApi = checkApi;
    }

    @Override
    public void bindView(View contentView, AuthPhoneDialog dlg) {
        TextView contentView2 = (TextView) contentView.findViewById(R.id.tv_content);
        // The message text comes straight from the check result.
        contentView2.setText(checkApi.msg);
        TextView surePositionView = (TextView) contentView.findViewById(R.id.tv_sure);
        surePositionView.setText("申请加V");
        TextView cancelPositionView = (TextView) contentView.findViewById(R.id.tv_cancel);
        // Each button's listener gets this binder and the dialog, which gives it access to the
        // activity, the check result and the dialog instance.
        cancelPositionView.setOnClickListener(new VipDialogClickListener(this, dlg));
        cancelPositionView.setText("开通会员");
        // 确定申请加V
        surePositionView.setOnClickListener(new ApplyVClickListener(this, dlg));
    }
}
