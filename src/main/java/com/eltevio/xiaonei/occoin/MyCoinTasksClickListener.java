/*
 * Click handler for MyCoinActivity that opens TasksActivity with an explicit Intent on each click,
 * using the activity as the launching context.
 */
package com.eltevio.xiaonei.occoin;

import android.content.Intent;
import android.view.View;

class MyCoinTasksClickListener implements View.OnClickListener {
    final MyCoinActivity activity;

    MyCoinTasksClickListener(MyCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TasksActivity.class);
        activity.startActivity(intent);
    }
}
