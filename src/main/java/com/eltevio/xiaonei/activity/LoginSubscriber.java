/*
 * Handles the login reply on LoginActivity2 using its loading dialog. Success dismisses the
 * dialog, posts a LoginStatusEvent on the default EventBus, and finishes with RESULT_OK. Failure
 * shows the server message in the dialog.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;

import org.greenrobot.eventbus.EventBus;

import selnotia.widget.LoadingDialog;

/**
 * 社群登录结果：成功通知登录状态（我的页等刷新）并关闭登录页，失败提示
 */
class LoginSubscriber extends ApiSubscriber<LoginAutoApi> {
    final LoginActivity2 activity;
    final LoadingDialog loadingDialog;

    LoginSubscriber(LoginActivity2 activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onNext(LoginAutoApi api) {
        if (api.isRet()) {
            loadingDialog.dismiss();
            EventBus.getDefault().post(new LoginStatusEvent("login_event"));
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        } else {
            loadingDialog.showMessage(api.getMsg());
            // A not_have failure also calls chooseCommunity after showing the message; other
            // failures only show it.
            if (api.isNot_have()) {
                activity.chooseCommunity();
            }
        }
    }

    @Override
    protected void onError(ApiException e) {
        loadingDialog.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
