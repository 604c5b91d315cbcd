/*
 * Reads the phone, code and new password from FindPwdActivity, trimming each. It checks them in
 * order: an empty phone, an empty code, or a password rejected by InputValidator stops with a
 * toast for the first problem only. When all pass, it calls findPassword with the MD5 of the
 * password rather than the plain text.
 */
package com.eltevio.xiaonei.activity;

import android.text.TextUtils;
import android.view.View;

import com.eltevio.dgc.util.validate.InputValidator;

import selnotia.fileio.StringUtils;
import selnotia.gamecommunity.R;

/**
 * 确认找回：手机号、验证码、新密码都有效才提交
 */
class FindPwdConfirmListener implements View.OnClickListener {
    final FindPwdActivity activity;

    FindPwdConfirmListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        String auth = activity.authCodeEdit.getText().toString().trim();
        String pwd = activity.pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            activity.showToast(activity.getString(R.string.oc_login_phone_error));
        } else if (TextUtils.isEmpty(auth)) {
            activity.showToast("验证码不能为空");
        } else if (!InputValidator.isValidPassword(pwd)) {
            activity.showToast(activity.getString(R.string.oc_register_password_error_toast));
        } else {
            activity.findPassword(phone, auth, StringUtils.md5(pwd));
        }
    }
}
