/*
 * Maps a tap in the reward details share gallery to a platform by its position and starts that
 * share. It then closes the share dialog if it is showing.
 */
package com.eltevio.dgc.activity;

import com.eltevio.dgc.adapter.GalleryAdapter;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 幸运邀奖励详情：继续分享弹窗的平台（朋友圈、微信好友、QQ空间、QQ好友、微博、更多）
 */
class ShareItemClickListener implements GalleryAdapter.OnGalleryItemClickListener {

    private final LuckyInviteRewardsDetailsActivity activity;

    ShareItemClickListener(LuckyInviteRewardsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String clickString, int position) {
        // The case order must match the gallery item order: 0 moments, 1 friends, 2 QZone, 3 QQ, 4
        // Weibo, 5 more.
        switch (position) {
            case 0:
                activity.shareTo(WechatMoments.NAME, true, true);
                break;
            case 1:
                activity.shareTo(Wechat.NAME, true, true);
                break;
            case 2:
                activity.shareTo(QZone.NAME, true, true);
                break;
            case 3:
                activity.shareTo(QQ.NAME, true, true);
                break;
            case 4:
                activity.shareTo(SinaWeibo.NAME, true, true);
                break;
            case 5:
                // The more item passes a null platform name instead of a named platform.
                activity.shareTo(null, true, true);
                break;
            // Any other position starts no share but still reaches the dialog check below.
            default:
                break;
        }
        // The null check covers a dialog that has not been created.
        if (activity.shareDialog != null && activity.shareDialog.isShowing()) {
            activity.shareDialog.dismiss();
        }
    }
}
