/*
 * Handles a tap on the login row of the title-bar popup: it closes the popup through its owner,
 * then starts LoginActivity from the owner's title layout context.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final TitleBarPresenter owner;

    LoginClickListener(TitleBarPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
        Intent loginIntent = new Intent();
        loginIntent.setClass(owner.titleLayout.getContext(), LoginActivity.class);
        owner.titleLayout.getContext().startActivity(loginIntent);
    }
}
