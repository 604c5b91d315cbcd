/*
 * Lets the footer of the reply list ask the activity for the next page of replies when tapped.
 */
package selnotia.lbbs;

import android.view.View;

/**
 * 回复列表底部：加载更多回复
 */
class FooterRetryListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    FooterRetryListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMoreReplies();
    }
}
