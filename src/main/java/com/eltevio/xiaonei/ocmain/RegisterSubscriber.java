/*
 * Handles the registration reply through a plain RxJava Subscriber. A successful reply opens the
 * login screen and passes the registered phone as login_phone; a failed reply shows its message in
 * the loading dialog. Errors are recorded as a FAIL statistics event and shown in the dialog, and
 * onCompleted dismisses it.
 */
package com.eltevio.xiaonei.ocmain;

import android.content.Intent;

import com.eltevio.dgc.entity.api.OCCRegisterApi;
import com.eltevio.dgc.util.StatisticsHelper;
import selnotia.widget.LoadingDialog;
import com.waychel.tools.log.Logger;

class RegisterSubscriber extends rx.Subscriber {

    final RegisterNewActivity activity;
    final LoadingDialog progress;

    RegisterSubscriber(RegisterNewActivity activity, LoadingDialog progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onNext(Object o) {
        handleRegister((OCCRegisterApi) o);
    }

    @Override
    public void onCompleted() {
        progress.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        StatisticsHelper.onEvent(activity, "FAIL");
        progress.showMessage(e.getMessage());
    }

    public void handleRegister(OCCRegisterApi api) {
        if (!api.isRet()) {
            progress.showMessage(api.getMsg());
        } else {
            Logger.debug(api.toString());
            Intent intent = new Intent(activity, LoginNewActivity.class);
            intent.putExtra("login_phone", api.getPhone());
            // The register screen is not finished here, so it stays beneath the login screen.
            activity.startActivity(intent);
        }
    }
}
