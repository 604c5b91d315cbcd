/*
 * Receives the result of switching to the newly created community. On success it records the new
 * community in PrefsHelper (need_change flag, name, kind, icon, version) and hands off to
 * loginAfterCreate. Failures only show the message in the loading dialog.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.CreateCommunityInfoEntity;
import com.eltevio.dgc.entity.api.SwitchAppApi;
import com.eltevio.dgc.util.prefs.PrefsHelper;

/**
 * 切换到新建的社区后保存该社区的信息，再用创建时的账号登录该社区
 */
class CreateCommunitySubscriber extends ApiSubscriber<SwitchAppApi> {
    final CreateCommunityActivity activity;
    final CreateCommunityInfoEntity entity;

    CreateCommunitySubscriber(CreateCommunityActivity activity, CreateCommunityInfoEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onNext(SwitchAppApi api) {
        if (!api.isRet()) {
            activity.loadingDialog.showMessage(api.getMsg());
            return;
        }
        String appKind = activity.createApi.app_kind;
        PrefsHelper.getInstance().putBoolean("need_change", true);
        // The name is the part of app_kind after the first underscore, so "game_abc" stores "abc".
        // With no underscore, indexOf gives -1 and the whole app_kind is kept.
        PrefsHelper.getInstance().putString("app_name", appKind.substring(appKind.indexOf("_") + 1));
        PrefsHelper.getInstance().putString("app_kind", appKind);
        PrefsHelper.getInstance().putString("app_icon", api.logo);
        PrefsHelper.getInstance().setSIbgVer(api.app_ver);
        activity.loginAfterCreate(entity, api);
    }

    @Override
    protected void onError(ApiException e) {
        activity.loadingDialog.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
