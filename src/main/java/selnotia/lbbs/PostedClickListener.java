/*
 * Sends taps on the bottom comment bar to the activity's onCommentClick handler.
 */
package selnotia.lbbs;

import android.view.View;

/**
 * 底部“写评论”
 */
class PostedClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    PostedClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCommentClick();
    }
}
