package com.eltevio.dgc.util.format;

import java.util.Locale;

/**
 * 距离显示
 */
public class DistanceFormatter {

    /**
     * 不足 1 公里显示米数（如 "850m"），否则显示一位小数的公里数（如 "1.2km"）
     *
     * @param meters 距离（米）
     */
    public static String format(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        return String.format(Locale.CHINESE, "%.1fkm", meters / 1000.0);
    }
}
