/*
 * Click handler that calls setUserStatus with status 1 for the activity's current userId.
 */
package com.eltevio.dgc.personal;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {
	final PersonalActivity activity;

TabOneClickListener(PersonalActivity activity) {
    this.activity = activity;
}

    @Override
    public void onClick(View v) {
        activity.setUserStatus(1, activity.userId);
    }
}
