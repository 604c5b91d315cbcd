package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * STAND-IN for ShareSDK's Platform (the share service can't be had): a named share target. It does not reach any
 * outside service; {@link cn.sharesdk.onekeyshare.OnekeyShare#show} hands the share to it and reports the result to
 * the listener the code gave.
 */
public class Platform {

    /** share types */
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** the action a share reports */
    public static final int ACTION_SHARE = 9;

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The platform of the given name (WechatMoments, Wechat, QZone, QQ, SinaWeibo). */
    public static Platform of(String name) {
        return new Platform(name);
    }

    /** What is shared: the fields as ShareSDK names them. */
    public static class ShareParams extends HashMap<String, Object> {

        public void setTitle(String title) {
            put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setShareType(int shareType) {
            put("shareType", shareType);
        }
    }
}
