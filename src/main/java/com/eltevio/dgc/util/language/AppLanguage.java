/*
 * Lists the app's languages, each with a numeric code, a display name, a Locale and a format for a
 * group name followed by a member count.
 */
package com.eltevio.dgc.util.language;

import java.util.Locale;

/**
 * 应用可切换的语言。code 保存在 PrefsHelper 的 app_language_ 中，未设置时为 -1（简体中文）。
 */
public enum AppLanguage {
    SIMPLIFIED_CHINESE(0, "简体中文", Locale.SIMPLIFIED_CHINESE, "%s（%d人）"),
    TRADITIONAL_CHINESE(1, "繁體中文", Locale.TRADITIONAL_CHINESE, "%s（%d人）"),
    ENGLISH(2, "English", Locale.ENGLISH, "%s (%d)");

    private final int code;
    private final String name;
    private final Locale locale;
    private final String countFormat;

    AppLanguage(int code, String name, Locale locale, String countFormat) {
        this.code = code;
        this.name = name;
        this.locale = locale;
        this.countFormat = countFormat;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * “分组名（人数）”的格式，参数依次为分组名、人数；未知的 code 按简体中文
     */
    public static String getFormat(int code) {
        // Looks the format up by code; -1 or any other unknown code falls back to simplified
        // Chinese. With ENGLISH, String.format(format, "Team", 5) yields "Team (5)".
        for (AppLanguage language : values()) {
            if (language.code == code) {
                return language.countFormat;
            }
        }
        return SIMPLIFIED_CHINESE.countFormat;
    }

    /**
     * Returns the display name, so string conversion shows text such as "繁體中文".
     */
    @Override
    public String toString() {
        return name;
    }
}
