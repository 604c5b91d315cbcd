/*
 * Handles the reply to a nickname change made in PersonalInfoActivity. On success it stores the
 * activity's newName in preferences, posts a GeneralRefreshEvent with 0, shows a toast and closes
 * the activity. On a failed result or an ApiException it shows the server or exception message and
 * keeps the page open.
 */
package com.eltevio.dgc.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.event.GeneralRefreshEvent;
import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称的结果：成功后保存新昵称，通知“我的”页刷新
 */
class PersonalInfoSaveSubscriber extends ApiSubscriber<ResultApi> {
    final PersonalInfoActivity activity;

    PersonalInfoSaveSubscriber(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResultApi result) {
        if (result.isRet()) {
            // Reads the field at reply time; the activity sets it just before sending the request.
            PrefsHelper.getInstance().setUdidUserName(activity.newName);
            EventBus.getDefault().post(new GeneralRefreshEvent(0));
            activity.showToast("已保存");
            activity.finish();
        } else {
            activity.showToast("保存失败：" + result.getMsg());
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast("保存失败：" + e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
