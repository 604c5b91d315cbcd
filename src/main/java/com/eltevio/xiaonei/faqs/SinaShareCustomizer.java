/*
 * Adjusts share parameters per platform, clearing the image URL only when sharing to Sina Weibo.
 */
package com.eltevio.xiaonei.faqs;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaShareCustomizer implements ShareContentCustomizeCallback {
    final FAQsDetailActivity activity;

    SinaShareCustomizer(FAQsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams params) {
        // Other platforms keep their parameters unchanged, and a local image path is not touched
        // here.
        if (platform.getName().equals(SinaWeibo.NAME)) {
            params.setImageUrl(null);
        }

    }
}
