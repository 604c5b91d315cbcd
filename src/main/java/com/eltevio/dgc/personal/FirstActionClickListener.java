/*
 * Click handler that asks PersonalActivity to remove the friend; it reads nothing from the clicked
 * view.
 */
package com.eltevio.dgc.personal;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
	final PersonalActivity activity;

FirstActionClickListener(PersonalActivity activity) {
    this.activity = activity;
}

    @Override
    public void onClick(View v) {
        activity.removeFriend();
    }
}
