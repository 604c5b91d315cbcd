/*
 * Handles the password-reset reply. Success shows a success toast and finishes FindPwdActivity. A
 * failed reply or request error only shows the message and leaves the screen open for another try.
 */
package com.eltevio.xiaonei.activity;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.dgc.entity.api.ResultApi;

import selnotia.gamecommunity.R;

/**
 * 找回密码结果：成功提示并回到登录页
 */
class FindPwdResultSubscriber extends ApiSubscriber<ResultApi> {
    final FindPwdActivity activity;

    FindPwdResultSubscriber(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResultApi api) {
        if (api.isRet()) {
            activity.showToast(activity.getString(R.string.oc_forget_password_success));
            activity.finish();
        } else {
            activity.showToast(api.getMsg());
        }
    }

    @Override
    protected void onError(ApiException e) {
        activity.showToast(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
