/*
 * Starts sharing to QQ friends by calling fetchComments with the QQ platform name and both flags
 * set to true.
 */
package selnotia.lbbs;

import android.view.View;

import cn.sharesdk.tencent.qq.QQ;

/**
 * 分享给QQ好友
 */
class ShareQqClickListener implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    ShareQqClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchComments(QQ.NAME, true, true);
    }
}
