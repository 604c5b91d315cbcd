package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * STAND-IN for ShareSDK's SinaWeibo platform: only its name, which the code passes to OnekeyShare.
 */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
