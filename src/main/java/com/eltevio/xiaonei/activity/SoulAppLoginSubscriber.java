/*
 * Finishes the automatic login started from the detail screen. Both outcomes dismiss the dialog
 * and finish this activity after launching the next screen: success stores the returned user id,
 * session id, name, phone and avatar id in preferences and marks the user logged in before opening
 * the main screen, while failure clears login info, toasts the message and opens the login screen.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 用保存的账号自动登录：成功进入社群首页，失败（如密码已改）清除登录信息去登录页
 */
class SoulAppLoginSubscriber extends ApiSubscriber<LoginAutoApi> {
    final SoulAppDetailActivity activity;

    SoulAppLoginSubscriber(SoulAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(LoginAutoApi api) {
        activity.loadingDialog.dismiss();
        if (api.isRet()) {
            // Preferences are written before the main screen is started, so they are in place when
            // it opens.
            PrefsHelper.getInstance().setSUdid(api.getUid());
            PrefsHelper.getInstance().setSId(api.getS_id());
            PrefsHelper.getInstance().putBoolean("is_login_in", true);
            PrefsHelper.getInstance().setUdidUserName(api.getName());
            PrefsHelper.getInstance().setPhoneNum(api.getPhone());
            PrefsHelper.getInstance().setUserImgId(api.getImg_id());
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            activity.clearLoginInfo();
            activity.showToast(api.getMsg());
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        activity.finish();
    }

    @Override
    protected void onError(ApiException e) {
        // Errors only show the message in the dialog and keep this activity open, unlike both
        // branches of onNext.
        activity.loadingDialog.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
