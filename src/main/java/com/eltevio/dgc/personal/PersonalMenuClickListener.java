/*
 * Click handler that forwards each click to the activity's showFriendDialog, keeping only the
 * activity reference.
 */
package com.eltevio.dgc.personal;

import android.view.View;

/**
 * PersonalActivity内部类
 */
class PersonalMenuClickListener implements View.OnClickListener {

    final PersonalActivity activity;

    PersonalMenuClickListener(PersonalActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFriendDialog();
    }
}
