/*
 * Click handler that passes each click to SettingTasksActivity.saveTaskSettings, whichever view
 * was clicked.
 */
package com.eltevio.xiaonei.occoin;

import android.view.View;

class SettingTasksClickListener implements View.OnClickListener {
    final SettingTasksActivity activity;

    SettingTasksClickListener(SettingTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveTaskSettings();
    }
}
