/*
 * Opens the task-settings screen only for a logged-in user whose login info marks them as boss;
 * others get a toast.
 */
package com.eltevio.xiaonei.occoin;

import android.content.Intent;
import android.view.View;

class TasksSettingClickListener implements View.OnClickListener {
    final TasksActivity activity;

    TasksSettingClickListener(TasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before login info exists, clicks are silently ignored.
        if (activity.loginInfo == null) {
            return;
        }
        if ( activity.loginInfo.is_boss) {
            Intent intent = new Intent(activity, SettingTasksActivity.class);
            activity.startActivity(intent);
        } else {
            activity.showToast("只有群老大才能设置任务。");
        }
    }
}
