/*
 * Click listener that asks its PersonalActivity to set user status 2 for that activity's userId.
 */
package com.eltevio.dgc.personal;

import android.view.View;

/**
 * PersonalActivity内部类
 */
class PersonalActionClickListener implements View.OnClickListener {

    private final PersonalActivity activity;

    PersonalActionClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    /**
     * userId is read at click time, not captured when the listener is created.
     */
    @Override
    public void onClick(View view) {
        //申请加为好友
        activity.setUserStatus(2, activity.userId);
    }
}
