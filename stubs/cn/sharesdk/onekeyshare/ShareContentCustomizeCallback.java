package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * STAND-IN for ShareSDK's ShareContentCustomizeCallback: lets the code change what is shared to one platform just
 * before it is sent.
 */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
