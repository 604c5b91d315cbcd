/*
 * Adjusts the share parameters per platform just before a share from the reward details screen.
 * For Sina Weibo the image URL is cleared; other platforms are left as they are.
 */
package com.eltevio.dgc.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 幸运邀奖励详情：分享到微博时只发本地的海报图片，不带网络图片
 */
class ShareContentCallback implements ShareContentCustomizeCallback {

    private final LuckyInviteRewardsDetailsActivity activity;

    ShareContentCallback(LuckyInviteRewardsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (platform.getName().equals(SinaWeibo.NAME)) {
            // Only the URL is set to null; any other image field already in the params is not
            // changed here.
            paramsToShare.setImageUrl(null);
        }
    }
}
