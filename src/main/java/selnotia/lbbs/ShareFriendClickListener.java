/*
 * Starts sharing to WeChat Moments by calling fetchComments with that platform's name and both
 * flags set to true.
 */
package selnotia.lbbs;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享到朋友圈
 */
class ShareFriendClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    ShareFriendClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchComments(WechatMoments.NAME, true, true);
    }
}
