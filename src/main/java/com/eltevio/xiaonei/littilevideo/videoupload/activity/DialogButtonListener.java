/*
 * Fills the single-button dialog on the video list: sets the content text and the confirm label,
 * and binds the button to open the login screen and then dismiss the dialog.
 */
package com.eltevio.xiaonei.littilevideo.videoupload.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

/**
 * 提示先注册社群账号，点按钮去登录/注册
 */
class DialogButtonListener implements AuthPhoneDialog.ViewBinder {
    final LittleVideoListActivity activity;

    DialogButtonListener(LittleVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, final AuthPhoneDialog dialog) {
        ((TextView) view.findViewById(R.id.tv_content)).setText("请先注册社群账号");
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);
        sureView.setText("立即注册");
        // The dialog parameter is final so the lambda can close it; the intent uses the clicked
        // view's context but is started through the activity.
        sureView.setOnClickListener(v -> {
            activity.startActivity(new Intent(v.getContext(), LoginActivity.class));
            dialog.dismiss();
        });
    }
}
