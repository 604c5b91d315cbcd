/*
 * Handles a tap on the post's like button after the login check. A toast is shown instead if the
 * post is already liked, either by the server's flag or by the activity's praiseMap entry.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import selnotia.gamecommunity.R;

/**
 * 给帖子点赞（已赞过时只提示）
 */
class PraiseClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    PraiseClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.redirectToLogin(new Intent())) {
            return;
        }
        Boolean praised = activity.praiseMap.get(activity.detailApi.getPost_id());
        if (activity.detailApi.isPraise() || Boolean.TRUE.equals(praised)) {
            Toast.makeText(activity, R.string.oc_posts_details_praised, Toast.LENGTH_SHORT).show();
        } else if (activity.canPraise) {
            // canPraise is cleared before the request, so further taps do nothing until it is set
            // true again, as PraiseRequestSubscriber does.
            activity.canPraise = false;
            activity.requestRelatedPosts();
        }
    }
}
