/*
 * Click handler for the coin introduction screen: each click builds an explicit Intent for
 * TasksActivity and starts it, using the held CoinIntroductionActivity as the launching context.
 */
package com.eltevio.xiaonei.occoin;

import android.content.Intent;
import android.view.View;

class CoinIntroTasksClickListener implements View.OnClickListener {
    final CoinIntroductionActivity activity;

    CoinIntroTasksClickListener(CoinIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TasksActivity.class);
        activity.startActivity(intent);
    }
}
