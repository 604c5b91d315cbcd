/*
 * Click handler for FindPwdActivity's code button. It checks the phone field, builds a JSON
 * request with the phone and nation code, encodes it with SMSCodeJni and sends it, and
 * AuthCodeSubscriber receives the result.
 */
package com.eltevio.xiaonei.activity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerTransformers;
import com.eltevio.dgc.entity.api.NationCodeApi;
import com.eltevio.jni.SMSCodeJni;

import selnotia.gamecommunity.R;

/**
 * 获取短信验证码：手机号 + 所选国别码，发出后按钮不可再点，直到发送失败
 */
class AuthCodeClickListener implements View.OnClickListener {
    final FindPwdActivity activity;

    AuthCodeClickListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            activity.showToast(activity.getString(R.string.oc_login_phone_error));
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        Object nation = activity.spinner.getSelectedItem();
        // Falls back to "86" when the spinner has no selection.
        json.addProperty("nation_code", nation == null ? "86" : activity.digitsOnly(((NationCodeApi.NationCodeInfo) nation).nation_code));
        activity.pendingPhone = phone;
        activity.enabled = false;
        // Disabled before the request is sent, so repeated taps cannot send again while it is
        // pending.
        activity.authCodeButton.setEnabled(false);
        ApiClient.getMainApi().sendSmsCode(new SMSCodeJni().getRequestParams(activity, json.toString()))
                .compose(SchedulerTransformers.ioMainDelayError())
                .subscribe(new AuthCodeSubscriber(activity));
    }
}
