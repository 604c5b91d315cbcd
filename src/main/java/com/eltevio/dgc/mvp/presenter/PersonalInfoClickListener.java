/*
 * Handles a tap on the personal-info row of the title-bar popup, a row that showPopup attaches but
 * hides: it closes the popup through its owner and starts PersonalInfoActivity.
 */
package com.eltevio.dgc.mvp.presenter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.PersonalInfoActivity;

class PersonalInfoClickListener implements View.OnClickListener {
    final TitleBarPresenter owner;

    PersonalInfoClickListener(TitleBarPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
        Intent informationIntent = new Intent();
        informationIntent.setClass(owner.titleLayout.getContext(), PersonalInfoActivity.class);
        owner.titleLayout.getContext().startActivity(informationIntent);
    }
}
