/*
 * Per-platform share customisation: for Sina Weibo the image URL is removed from the share
 * parameters, and every other platform keeps them unchanged.
 */
package com.eltevio.xiaonei.dynamic;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

class ShareContentCallback implements ShareContentCustomizeCallback {

    final DynamicDetailInfoActivity activity;

    ShareContentCallback(DynamicDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (platform.getName().equals(SinaWeibo.NAME)) {
            // Only the image URL is cleared; an image path set on the share is left in place.
            paramsToShare.setImageUrl(null);
        }
    }
}
