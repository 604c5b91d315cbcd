/*
 * Adjusts the share parameters just before each platform shares. For Sina Weibo only, the image
 * URL is cleared; every other platform keeps its parameters unchanged.
 */
package selnotia.lbbs;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 分享到微博时用下载好的本地图片，不用网络图片
 */
class ShareContentCustomizer implements ShareContentCustomizeCallback {
    final LbbsPostViewActivity activity;

    ShareContentCustomizer(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (SinaWeibo.NAME.equals(platform.getName())) {
            paramsToShare.setImageUrl(null);
        }
    }
}
