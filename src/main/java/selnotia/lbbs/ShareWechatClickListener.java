/*
 * Starts sharing to a WeChat friend by passing the Wechat platform name to fetchComments, with
 * both flags set to true.
 */
package selnotia.lbbs;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享给微信好友
 */
class ShareWechatClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    ShareWechatClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchComments(Wechat.NAME, true, true);
    }
}
