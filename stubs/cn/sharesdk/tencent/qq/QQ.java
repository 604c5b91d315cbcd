package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * STAND-IN for ShareSDK's QQ platform: only its name, which the code passes to OnekeyShare.
 */
public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
