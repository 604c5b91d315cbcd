/*
 * Computes the preview height as screen width times 4/3, truncated to an int; a 1080 px wide
 * screen gives 1440.
 */
package com.eltevio.xiaonei.util;

import android.content.Context;

import com.eltevio.xiaonei.common.ScreenUtils;

/**
 * 短视频预览的尺寸：与帖子详情的视频区一样，宽为屏宽，高为宽的 4/3（竖屏视频）
 */
public class ScreenHelper {

    public static int getVideoPreviewHeight(Context context) {
        return (int) (ScreenUtils.getScreenWidth(context) * 1.3333334F);
    }
}
