/*
 * Handles the change-password response. On success it toasts a confirmation, opens a login screen,
 * clears the stored account fields, posts a personal-details event for subscribers and finishes
 * the screen. On a failed result it toasts the server message. An error dismisses the loading
 * dialog and toasts its message, and normal completion also dismisses the dialog.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.OCPersonalDetailsEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;

import selnotia.gamecommunity.R;

import org.greenrobot.eventbus.EventBus;

class ModifyPwdSubscriber extends ApiSubscriber<ResultApi> {
    final ModifierPWDActivity activity;
    final LoadingDialog progressDialog;

    ModifyPwdSubscriber(final ModifierPWDActivity modifierPWDActivity, final LoadingDialog dialog) {
        activity = modifierPWDActivity;
        progressDialog = dialog;
    }

    @Override
    public void onNext(final ResultApi api) {
        handleModifyResult(api);
    }

    @Override
    protected void onError(ApiException ex) {
        progressDialog.dismiss();
        activity.showToast(ex.getMessage());
    }

    @Override
    public void onCompleted() {
        progressDialog.dismiss();
    }

    public void handleModifyResult(final ResultApi result) {
        if (result.isRet()) {
            activity.showToast(activity.getString(R.string.oc_forget_password_success));
            Intent intent;
            // The LoginNewActivity branch copies the stored phone into the intent, which happens
            // before the stored phone is cleared below.
            if ("gamecommunity".equals("open") || "gamecommunity".equals("xiaoqiao")) {//修改密码成功
                intent = new Intent(activity, LoginNewActivity.class);
                intent.putExtra("login_phone", PrefsHelper.getInstance().getOcPhone());
            } else {
                intent = new Intent(activity, LoginActivity.class);
            }
            activity.startActivity(intent);
            // Resets the session and profile fields to empty strings, and email verification to 0,
            // so no data from the old account stays in preferences.
            PrefsHelper.getInstance().setOcId("");
            PrefsHelper.getInstance().setOcSId("");
            PrefsHelper.getInstance().setOcPhone("");
            PrefsHelper.getInstance().setImgId("");
            PrefsHelper.getInstance().setQq("");
            PrefsHelper.getInstance().setEmail("");
            PrefsHelper.getInstance().setUserName("");
            PrefsHelper.getInstance().setUdidUserName("");
            PrefsHelper.getInstance().setEmailVerified(0);
            PrefsHelper.getInstance().setGender("");
            PrefsHelper.getInstance().setNationCode("");
            EventBus.getDefault().post(new OCPersonalDetailsEvent("occ_personal_details_modifier_pwd"));
            activity.finish();
        } else {
            // Prefixing an empty string turns a null message into the text "null" instead of
            // throwing.
            activity.showToast("" + result.getMsg());
        }
    }
}
