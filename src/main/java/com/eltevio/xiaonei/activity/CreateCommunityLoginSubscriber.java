/*
 * Final step of community creation: receives the automatic login into the new community. On
 * success it stores the account details in PrefsHelper, together with pm and safe_md5 from the
 * creation reply kept on the activity, then closes the loading dialog, opens MainActivity and
 * finishes. A failed reply or an error clears the user info and shows the message in the dialog.
 */
package com.eltevio.xiaonei.activity;

import android.content.Intent;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 创建社区后的登录：成功保存登录信息（创建者是管理员）进入社区首页，失败清除登录信息并提示
 */
class CreateCommunityLoginSubscriber extends ApiSubscriber<LoginAutoApi> {
    final CreateCommunityActivity activity;

    CreateCommunityLoginSubscriber(CreateCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(LoginAutoApi api) {
        if (!api.isRet()) {
            activity.clearUserInfo();
            activity.loadingDialog.showMessage(api.getMsg());
            return;
        }
        PrefsHelper.getInstance().setSUdid(api.getUid());
        PrefsHelper.getInstance().setSId(api.getS_id());
        PrefsHelper.getInstance().putBoolean("is_login_in", true);
        PrefsHelper.getInstance().setUdidUserName(api.getName());
        PrefsHelper.getInstance().setPhoneNum(api.getPhone());
        PrefsHelper.getInstance().setUserImgId(api.getImg_id());
        PrefsHelper.getInstance().setAppVip(api.getVip());
        // createApi is set by CreateCommunityResultFunc before the switch request is sent, so it
        // is already filled when this login reply arrives.
        PrefsHelper.getInstance().setSPm(activity.createApi.pm);
        PrefsHelper.getInstance().setSafeMd5(activity.createApi.safe_md5);
        activity.loadingDialog.dismiss();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    protected void onError(ApiException e) {
        activity.clearUserInfo();
        activity.loadingDialog.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
