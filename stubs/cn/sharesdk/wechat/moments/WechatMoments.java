package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * STAND-IN for ShareSDK's WechatMoments platform: only its name, which the code passes to OnekeyShare.
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
