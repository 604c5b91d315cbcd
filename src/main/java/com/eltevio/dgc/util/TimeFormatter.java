/*
 * Formats second counts either as clock-style playback durations or as day, hour and minute
 * periods, computing each part with integer division.
 */
package com.eltevio.dgc.util;

import java.util.Locale;

/**
 * 时长显示
 */
public class TimeFormatter {

    /**
     * 音频等的播放时长：不足一小时为 "mm:ss"，否则 "h:mm:ss"
     *
     * @param seconds 时长（秒）
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, so "1:02:05"; 125 seconds
        // gives "02:05".
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINESE, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINESE, "%02d:%02d", minutes, secs);
    }

    /**
     * 期限（如退款期限）：按天、小时、分钟显示，省略为 0 的部分，如 "3天"、"1天2小时"、"45分钟"；
     * 不足一分钟为 "0分钟"
     *
     * @param seconds 期限（秒）
     */
    public static String formatPeriod(long seconds) {
        // For 93784 seconds this gives 1 day, 2 hours and 3 minutes, so "1天2小时3分钟". Leftover
        // seconds are dropped, and zero or negative input falls through to "0分钟".
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (hours > 0) {
            text.append(hours).append("小时");
        }
        if (minutes > 0) {
            text.append(minutes).append("分钟");
        }
        if (text.length() == 0) {
            text.append("0分钟");
        }
        return text.toString();
    }
}
