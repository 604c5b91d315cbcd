/*
 * Routes the title bar's back button to the activity's own back handling, so any onBackPressed
 * override still runs.
 */
package selnotia.lbbs;

import android.view.View;

/**
 * 标题栏返回
 */
class BackClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    BackClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
