package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * STAND-IN for ShareSDK's Wechat platform: only its name, which the code passes to OnekeyShare.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
