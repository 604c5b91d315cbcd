/*
 * Handles the switch-app response on the detail screen. A failure stays on the loading dialog as a
 * message; success branches on whether the activity finds a saved account, continuing to an
 * automatic login or sending the user to the login screen.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.db.bean.AppSaveUserInfo;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.api.SwitchAppApi;

/**
 * 切换到社群后：有本机保存的该社群账号就自动登录，没有则清掉原来的登录信息，去登录
 */
class SoulAppEnterSubscriber extends ApiSubscriber<SwitchAppApi> {
    final SoulAppDetailActivity activity;

    SoulAppEnterSubscriber(SoulAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(SwitchAppApi api) {
        if (!api.isRet()) {
            activity.loadingDialog.showMessage(api.getMsg());
            return;
        }
        AppSaveUserInfo saved = activity.getSavedUserInfo();
        if (saved != null) {
            // The loading dialog is left showing in this branch; only the no-account branch
            // dismisses it.
            activity.loginWithSavedUser(saved);
        } else {
            // Dismissed before finish; old login info is cleared before the login screen starts.
            activity.loadingDialog.dismiss();
            activity.clearLoginInfo();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
