/*
 * Fills a OnekeyShare with title, link, text and images, then shows it. The short overload passes
 * no platform, no callback and no customizer.
 */
package com.eltevio.dgc.util.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 一键分享：标题、链接、正文、图片交给分享服务（ShareSDK），与帖子详情的分享一样
 */
public class ShareHelper {

    /**
     * @param text      正文，为空时用标题
     * @param imageUrl  网络图片，可为 null
     * @param custom    true：先让用户编辑分享内容；false：直接分享
     * @param appendUrl 链接附在正文后
     * @param imagePath 本地图片（如截图），可为 null
     */
    public static void share(Context context, String title, String url, String text, String imageUrl,
                             boolean custom, boolean appendUrl, String imagePath) {
        share(context, title, url, text, imageUrl, null, custom, appendUrl, imagePath, null, null);
    }

    /**
     * @param platform  分享平台（Wechat.NAME、QQ.NAME …），为 null 时由用户在平台列表中选
     * @param callback  分享结果，可为 null
     * @param customize 按平台改分享内容，可为 null
     */
    public static void share(Context context, String title, String url, String text, String imageUrl, String platform,
                             boolean custom, boolean appendUrl, String imagePath, PlatformActionListener callback,
                             ShareContentCustomizeCallback customize) {
        OnekeyShare oks = new OnekeyShare();
        // Silent mode skips the edit screen, so passing custom as false shares right away.
        oks.setSilent(!custom);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        // The body falls back to the title when the text is empty. With appendUrl, an empty text
        // and the title "Guide", it becomes "Guide" plus a space plus the url. If both text and
        // title are null, the body is the url alone.
        String body = TextUtils.isEmpty(text) ? title : text;
        if (appendUrl && !TextUtils.isEmpty(url)) {
            body = (body == null ? "" : body + " ") + url;
        }
        oks.setText(body);
        // Empty image values are skipped rather than passed on.
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            oks.setImagePath(imagePath);
        }
        // The same url is used for the title link, the content link and the site link.
        oks.setUrl(url);
        oks.setSiteUrl(url);
        // A null callback or customizer is simply not set.
        if (callback != null) {
            oks.setCallback(callback);
        }
        if (customize != null) {
            oks.setShareContentCustomizeCallback(customize);
        }
        oks.show(context);
    }
}
