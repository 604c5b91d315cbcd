package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * STAND-IN for ShareSDK's QZone platform: only its name, which the code passes to OnekeyShare.
 */
public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
