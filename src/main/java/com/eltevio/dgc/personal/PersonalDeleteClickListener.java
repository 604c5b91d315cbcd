/*
 * Click handler that calls forbidUser on the activity with the loaded profile's name. personalInfo
 * must be non-null when clicked.
 */
package com.eltevio.dgc.personal;

import android.view.View;

/**
 * PersonalActivity内部类
 */
class PersonalDeleteClickListener implements View.OnClickListener {

    private final PersonalActivity activity;

    PersonalDeleteClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.forbidUser(activity.personalInfo.getName());
    }
}
