/*
 * Follows the post's author when the follow button on a video post is tapped, unless the user is
 * sent to log in first. The tapped view is passed on as the follow button.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * 视频帖子：关注作者
 */
class AddConcernClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    AddConcernClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.redirectToLogin(new Intent())) {
            activity.followUser(activity.detailApi.getUid(), (TextView) v, activity.detailApi);
        }
    }
}
