/*
 * Click handler that forwards each click to the activity's openChat, holding no state beyond the
 * activity reference.
 */
package com.eltevio.dgc.personal;

import android.view.View;

/**
 * PersonalActivity内部类
 */
class PersonalEditClickListener implements View.OnClickListener {

    private final PersonalActivity activity;

    PersonalEditClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openChat();
    }
}
