/*
 * Click handler that calls setUserStatus with status 2 for the activity's current userId.
 */
package com.eltevio.dgc.personal;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {
	final PersonalActivity activity;

TabTwoClickListener(PersonalActivity activity) {
    this.activity = activity;
}

    @Override
    public void onClick(View v) {
        activity.setUserStatus(2, activity.userId);
    }
}
