/*
 * Receives the result of an automatic-login API call for TasksActivity, storing a successful
 * response as the activity's login info and passing any stream error to the activity's error
 * display.
 */
package com.eltevio.xiaonei.occoin;

import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;

class LoginAutoSubscriber extends ApiSubscriber {

    final TasksActivity activity;

    LoginAutoSubscriber(TasksActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onError(ApiException e) {
        activity.showError(e.getMessage());
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Object o) {
        LoginAutoApi loginAutoApi = (LoginAutoApi) o;
        applyLoginAuto(loginAutoApi);
    }

    public void applyLoginAuto(LoginAutoApi loginAutoApi) {
        // When isRet() is false the previous loginInfo is left untouched and nothing is shown.
        if (loginAutoApi.isRet()) {
            activity.loginInfo = loginAutoApi;
        }
    }
}
