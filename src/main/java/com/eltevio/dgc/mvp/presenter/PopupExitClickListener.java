/*
 * Handles a tap on the exit row of the title-bar popup: it closes the popup through its owner and
 * holds the fragment given to showPopup, which may be null.
 */
package com.eltevio.dgc.mvp.presenter;

import androidx.fragment.app.Fragment;
import android.view.View;

import com.eltevio.dgc.fragment.MeFragment;

class PopupExitClickListener implements View.OnClickListener {
    final TitleBarPresenter owner;
    final Fragment fragment;

    PopupExitClickListener(TitleBarPresenter owner, Fragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
        if (fragment != null && fragment instanceof MeFragment) {
        }
    }
}
