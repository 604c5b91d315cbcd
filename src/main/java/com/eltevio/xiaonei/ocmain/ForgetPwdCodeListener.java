/*
 * Handles taps on the get-code control of the password reset screen by asking a SendCodePresenter,
 * tied to the phone field and code text, to request a code.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import com.eltevio.dgc.mvp.presenter.SendCodePresenter;
import com.eltevio.dgc.mvp.presenter.PlainTextPresenter;
import com.eltevio.dgc.util.prefs.PrefsHelper;

class ForgetPwdCodeListener implements View.OnClickListener {
    final ForgetPWDNewActivity activity;
    SendCodePresenter presenter;

    ForgetPwdCodeListener(ForgetPWDNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The presenter is built on the first tap and reused on later taps, so the nation code
        // from PrefsHelper is read only once.
        if (presenter == null) {
            presenter = new SendCodePresenter(activity, new PlainTextPresenter(activity.phoneEdit, activity.getCodeText), false, PrefsHelper.getInstance().getNationCode(), 0);
        }
        presenter.requestCode();
    }
}
