/*
 * Side-effect step for a login reply. When ret is true, it writes the user id, session id, login
 * flag, name, phone, avatar id and vip level to PrefsHelper. It then calls saveUserInfo and asks
 * PinDaoManager to sync followed channels from the cloud. A reply with ret false passes through
 * without changes.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.mvp.PinDaoManager;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import rx.functions.Action1;

/**
 * 登录成功后（仍在请求线程）保存登录信息，并把账号存入本机的社群账号表
 */
class LoginResultHandler implements Action1<LoginAutoApi> {
    final LoginActivity2 activity;

    LoginResultHandler(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void call(LoginAutoApi api) {
        if (api.isRet()) {
            PrefsHelper.getInstance().setSUdid(api.getUid());
            PrefsHelper.getInstance().setSId(api.getS_id());
            PrefsHelper.getInstance().putBoolean("is_login_in", true);
            PrefsHelper.getInstance().setUdidUserName(api.getName());
            PrefsHelper.getInstance().setPhoneNum(api.getPhone());
            PrefsHelper.getInstance().setUserImgId(api.getImg_id());
            PrefsHelper.getInstance().setAppVip(api.getVip());
            activity.saveUserInfo();
            // 登录后取回云端关注的频道
            PinDaoManager.INSTANCE.syncFromCloud();
        }
    }
}
