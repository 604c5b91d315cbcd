/*
 * Called by the one-key share flow of the invite screen before each share. Only a Sina Weibo share
 * is changed, by clearing its image URL.
 */
package com.eltevio.dgc.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 幸运邀：分享到微博时只发本地的二维码图片，不带网络图片
 */
class ShareContentCustomizer implements ShareContentCustomizeCallback {

    private final LuckyInviteActivity activity;

    ShareContentCustomizer(LuckyInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // The platform is matched by comparing its name with SinaWeibo.NAME, so other platforms
        // keep their params.
        if (platform.getName().equals(SinaWeibo.NAME)) {
            paramsToShare.setImageUrl(null);
        }
    }
}
