/*
 * Receives the result of the password reset request. Both the error path and completion dismiss
 * the loading dialog, and onNext casts each item to ResultApi and passes it to handleResult. On
 * success it shows a toast, starts a login screen, blanks the stored account fields in
 * PrefsHelper, posts an OCPersonalDetailsEvent with the forget-password action and finishes the
 * reset activity. On failure it toasts the server message.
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

class ForgetPwdSubscriber extends ApiSubscriber {
    final ForgetPWDNewActivity activity;
    final LoadingDialog progressDialog;

    ForgetPwdSubscriber(ForgetPWDNewActivity activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onNext(Object o) {
        handleResult((ResultApi) o);
    }

    @Override
    protected void onError(ApiException e) {
        progressDialog.dismiss();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
        progressDialog.dismiss();
    }

    public void handleResult(ResultApi result) {
        if (result.isRet()) {
            activity.showToast(activity.getString(R.string.oc_forget_password_success));
            Intent intent;
            if (!"gamecommunity".equals("open") && !"gamecommunity".equals("xiaoqiao")) {
                intent = new Intent(activity, LoginActivity.class);
            } else {
                // This branch copies the stored phone into the intent before the preference
                // clearing below blanks it.
                intent = new Intent(activity, LoginNewActivity.class);
                intent.putExtra("login_phone", PrefsHelper.getInstance().getOcPhone());
            }
            activity.startActivity(intent);
            PrefsHelper.getInstance().setOcId("");
            PrefsHelper.getInstance().setOcSId("");
            PrefsHelper.getInstance().setOcPhone("");
            PrefsHelper.getInstance().setImgId("");
            PrefsHelper.getInstance().setQq("");
            PrefsHelper.getInstance().setEmail("");
            PrefsHelper.getInstance().setUdidUserName("");
            PrefsHelper.getInstance().setUserName("");
            // The email-verified flag is numeric, so it is reset to 0 rather than to an empty
            // string.
            PrefsHelper.getInstance().setEmailVerified(0);
            PrefsHelper.getInstance().setGender("");
            PrefsHelper.getInstance().setNationCode("");
            // Posted after the clearing, so subscribers that read PrefsHelper on this event see
            // the blanked values.
            EventBus.getDefault().post(new OCPersonalDetailsEvent("occ_personal_details_forget_pwd"));
            activity.finish();
        } else {
            // Appending an empty string turns a null message into the text "null" rather than
            // passing null to showToast.
            activity.showToast(result.getMsg() + "");
        }
    }
}
