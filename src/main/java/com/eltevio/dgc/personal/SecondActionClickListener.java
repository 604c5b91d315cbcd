/*
 * Click handler that asks PersonalActivity to remove the friend, ignoring the clicked view.
 */
package com.eltevio.dgc.personal;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
	final PersonalActivity activity;

SecondActionClickListener(PersonalActivity activity) {
    this.activity = activity;
}

    @Override
    public void onClick(View v) {
        activity.removeFriend();
    }
}
