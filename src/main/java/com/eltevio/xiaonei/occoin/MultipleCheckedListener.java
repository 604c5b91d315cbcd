/*
 * Maps the checked reward-multiplier radio button in SettingTasksActivity to its multiple field:
 * the normal button gives 1, and the others give 2, 3, 5 or 10.
 */
package com.eltevio.xiaonei.occoin;

import android.widget.RadioGroup;

import selnotia.gamecommunity.R;

class MultipleCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SettingTasksActivity activity;

    MultipleCheckedListener(SettingTasksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including the -1 that RadioGroup reports when the group is
        // cleared, leaves the current multiple unchanged.
        switch (checkedId) {
            case R.id.rb_setting_tasks_normal:
                activity.multiple = 1;
                break;
            case R.id.rb_setting_tasks_2_times:
                activity.multiple = 2;
                break;
            case R.id.rb_setting_tasks_3_times:
                activity.multiple = 3;
                break;
            case R.id.rb_setting_tasks_5_times:
                activity.multiple = 5;
                break;
            case R.id.rb_setting_tasks_10_times:
                activity.multiple = 10;
                break;
        }
    }
}
