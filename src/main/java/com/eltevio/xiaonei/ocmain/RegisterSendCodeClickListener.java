/*
 * Requests a verification code for the register screen's phone field. The presenter is built on
 * the first click and reused afterwards, so it keeps the nation code value the activity held at
 * that first click.
 */
package com.eltevio.xiaonei.ocmain;

import android.view.View;

import com.eltevio.dgc.mvp.presenter.SendCodePresenter;
import com.eltevio.dgc.mvp.presenter.PlainTextPresenter;

class RegisterSendCodeClickListener implements View.OnClickListener {
    final RegisterNewActivity activity;
    SendCodePresenter presenter;

    RegisterSendCodeClickListener(RegisterNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (presenter == null) {
            presenter = new SendCodePresenter(this.activity, new PlainTextPresenter(this.activity.phoneEdit, this.activity.getVerificationText), false, this.activity.nationCode, 0);
        }
        presenter.requestCode();
    }
}
