/*
 * Static helpers for in-app links: one pulls the post id out of a post URL, and the other
 * normalises a URL for sharing.
 */
package com.eltevio.superlink;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * 超链接工具：识别站内超链接（帖子链接 http://…/app/{app_kind}/post/{post_id}），生成分享地址
 */
public class SuperLinkUtil {

    /**
     * 站内帖子链接中的帖子 id
     *
     * @return 不是帖子链接时为 null
     */
    public static String getPostId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<String> segments = Uri.parse(url).getPathSegments();
        int n = segments.size();
        if (n >= 4 && "app".equals(segments.get(n - 4)) && "post".equals(segments.get(n - 2))
                && !TextUtils.isEmpty(segments.get(n - 1))) {
            return segments.get(n - 1);
        }
        return null;
    }

    /**
     * 分享用的地址：补全协议，去掉页面内锚点
     */
    public static String getShareUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String shareUrl = url.trim();
        int anchor = shareUrl.indexOf('#');
        if (anchor >= 0) {
            shareUrl = shareUrl.substring(0, anchor);
        }
        if (!shareUrl.contains("://")) {
            shareUrl = "http://" + shareUrl;
        }
        return shareUrl;
    }
}
