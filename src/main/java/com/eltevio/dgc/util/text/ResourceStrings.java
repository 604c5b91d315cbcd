/*
 * Text helpers for posts. They replace the word for channel with the community's custom name from
 * PrefsHelper, pick the first of comma-separated image ids, build and summarize content tags,
 * store the user's permission value and create a file download task.
 */
package com.eltevio.dgc.util.text;

import android.content.Context;

import com.eltevio.dgc.util.prefs.PrefsHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import selnotia.util.RegexPatterns;

/**
 * 界面文字：社区自定义的“频道”名称、帖子内容中的标记
 */
public class ResourceStrings {

    /** 文字中的“频道”在社区自定义了名称时使用的默认写法 */
    static final String DEFAULT_PINDAO_NAME = "频道";

    /**
     * 把文字中的“频道”换成社区自定义的频道名称
     */
    public static String translate(String text) {
        String pindaoName = PrefsHelper.getInstance().getPindaoName();
        // With no custom name stored, the text is returned unchanged; otherwise every occurrence
        // is replaced.
        if (text == null || pindaoName == null || pindaoName.length() == 0) {
            return text;
        }
        return text.replace(DEFAULT_PINDAO_NAME, pindaoName);
    }

    /**
     * 字符串资源，其中的“频道”换成社区自定义的频道名称
     */
    public static String getString(Context context, int resId) {
        return translate(context.getString(resId));
    }

    /**
     * 以逗号分隔的图片 id 中的第一个；没有时返回 null
     */
    public static String getFirstImageId(String imgIds) {
        if (imgIds == null) {
            return null;
        }
        // Blank entries are skipped, so " ,12,34" gives "12"; an empty or all-blank string gives
        // null.
        for (String id : imgIds.split(",")) {
            if (id.trim().length() > 0) {
                return id.trim();
            }
        }
        return null;
    }

    /**
     * 帖子内容中的图片标记
     */
    public static String toImageTag(String imageId) {
        return "[img:" + imageId + "]";
    }

    /**
     * 帖子摘要的显示文字：图片标记显示为 [图片]，语音标记显示为 [语音]
     */
    public static String formatContent(String content) {
        // Image tags are replaced first, then audio tags, each with its fixed label.
        String text = RegexPatterns.imagePattern().matcher(content).replaceAll("[图片]");
        return RegexPatterns.audioPattern().matcher(text).replaceAll("[语音]");
    }

    /**
     * 保存当前用户在社区中的权限（s_pm）
     */
    public static void savePm(Context context, int pm) {
        // The value is stored through the PrefsHelper singleton.
        PrefsHelper.getInstance().setSPm(pm);
    }

    /**
     * 下载 url 到目录 dir 的任务
     */
    public static BaseDownloadTask createTask(String url, String dir) {
        // The true argument treats dir as a directory rather than as a file path.
        return FileDownloader.getImpl().create(url).setPath(dir, true);
    }
}
