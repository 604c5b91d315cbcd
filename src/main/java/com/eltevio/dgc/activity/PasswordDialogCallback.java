/*
 * Wires up the pay-password dialog's views: cancel only dismisses it, and confirm checks the input
 * before handing it to the payment screen.
 */
package com.eltevio.dgc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.widget.AuthPhoneDialog;

import selnotia.gamecommunity.R;

/**
 * 余额支付的支付密码对话框：取消关闭对话框，确定先向服务器核对密码
 */
class PasswordDialogCallback implements AuthPhoneDialog.ViewBinder {

    private final PayDetailPageActivity activity;

    PasswordDialogCallback(PayDetailPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, final AuthPhoneDialog dialog) {
        // Looked up once per bind; both click handlers close over this field and the dialog.
        final EditText pwdEdit = (EditText) view.findViewById(R.id.et_pwd);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdEdit.getText().toString().trim();
                // If the trimmed input is empty, the dialog stays open with a prompt and nothing
                // is sent.
                if (TextUtils.isEmpty(pwd)) {
                    activity.showToast("请输入支付密码");
                    return;
                }
                // The dialog is passed along, so closing it after the check is left to
                // checkPayPassword.
                activity.checkPayPassword(pwd, dialog);
            }
        });
    }
}
