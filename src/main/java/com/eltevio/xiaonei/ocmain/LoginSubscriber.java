/*
 * Consumes the login response. On success it stores the returned account fields in preferences,
 * opens the main activity, posts a login-success event on the default EventBus and finishes the
 * login screen. On a failed result or a thrown error it shows the message in the loading dialog.
 * Under Rx rules onCompleted follows only a normal finish, so the dialog is dismissed there and
 * stays up with the message after an error.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;

import com.eltevio.dgc.entity.api.OCCLoginApi;
import com.eltevio.dgc.entity.event.OCLoginEvent;
import com.eltevio.dgc.util.StatisticsHelper;
import com.eltevio.dgc.util.prefs.PrefsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class LoginSubscriber extends Subscriber<OCCLoginApi> {
    final LoginNewActivity activity;
    final LoadingDialog progressDialog;

    LoginSubscriber(final LoginNewActivity loginActivity, final LoadingDialog dialog) {
        activity = loginActivity;
        progressDialog = dialog;
    }

    @Override
    public void onNext(OCCLoginApi api) {
        handleLoginResult(api);
    }

    @Override
    public void onCompleted() {
        progressDialog.dismiss();
    }

    @Override
    public void onError(final Throwable e) {
        StatisticsHelper.onEvent(activity, "FAIL");
        progressDialog.showMessage(e.getMessage());
    }

    public void handleLoginResult(OCCLoginApi occcLoginApi) {
        if (!occcLoginApi.isRet()) {//登录失败的
            progressDialog.showMessage(occcLoginApi.getMsg());
        } else {//登录成功的
            Logger.log(occcLoginApi.toString());
            PrefsHelper.getInstance().setOcId(occcLoginApi.getOc_id());
            PrefsHelper.getInstance().setOcSId(occcLoginApi.getOc_s_id());
            PrefsHelper.getInstance().setOcPhone(occcLoginApi.getPhone());
            PrefsHelper.getInstance().setQq(occcLoginApi.getQq());
            PrefsHelper.getInstance().setUserName(occcLoginApi.getUser_name());
            PrefsHelper.getInstance().setEmail(occcLoginApi.getEmail());
            PrefsHelper.getInstance().setImgId(occcLoginApi.getImg_id());
            PrefsHelper.getInstance().setNationCode(occcLoginApi.getNation_code());
            // Preferences are written before the main activity starts and before the event is
            // posted, so both see the new session values.
            Intent intent = new Intent(activity, OCMainActivity.class);
            activity.startActivity(intent);
            EventBus.getDefault().post(new OCLoginEvent("login_success"));
            activity.finish();
        }
    }
}
