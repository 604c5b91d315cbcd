/*
 * Closes the video post screen by finishing the activity outright rather than going through back
 * handling.
 */
package selnotia.lbbs;

import android.view.View;

/**
 * 视频帖子：关闭
 */
class FinishVideoClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    FinishVideoClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
