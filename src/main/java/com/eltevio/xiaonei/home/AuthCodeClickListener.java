/*
 * Requests a verification code for the phone number typed in the step-one fragment. The send-code
 * presenter and the themed button presenter it drives are built on the first click and reused on
 * every later click.
 */
package com.eltevio.xiaonei.home;

import android.view.View;
import android.widget.Button;

import com.eltevio.dgc.mvp.presenter.SendCodePresenter;
import com.eltevio.dgc.mvp.presenter.ThemedButtonPresenter;

class AuthCodeClickListener implements View.OnClickListener {
    final CreateAppStepOneFragment fragment;
    final Button button;
    SendCodePresenter presenter;
    AuthCodeClickListener(CreateAppStepOneFragment fragment,Button button) {
        this.fragment=fragment;
        this.button=button;
    }
    @Override
    public void onClick(View v) {
        if (presenter == null) {
            // Built on the click rather than in the constructor, so the fragment's phoneEdit and
            // context are read only once the user acts.
            ThemedButtonPresenter buttonPresenter=new ThemedButtonPresenter(fragment.phoneEdit,button);
            buttonPresenter.enableColor("#3cbe24");
            presenter=new SendCodePresenter(fragment.getContext(),buttonPresenter,true);
        }
        presenter.requestCode();
    }
}
