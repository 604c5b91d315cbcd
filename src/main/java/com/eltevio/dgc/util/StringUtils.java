/*
 * Text helpers that strip Html tags and unescape common entities, mask the middle digits of a
 * phone number, and wrap keyword matches in colored font tags.
 */
package com.eltevio.dgc.util;

import com.eltevio.dgc.MainApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理
 */
public class StringUtils {

    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");

    /**
     * 去掉 Html 标签，还原常见的转义字符（&amp;nbsp; &amp;lt; &amp;gt; &amp;quot; &amp;amp;），去掉首尾空白
     */
    public static String removeHtmlTags(String text) {
        if (text == null) {
            return null;
        }
        String plain = HTML_TAG.matcher(text).replaceAll("");
        // "&amp;" is decoded last, so an escaped entity such as "&amp;lt;" ends up as the text
        // "&lt;" rather than "<".
        plain = plain.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return plain.trim();
    }

    /**
     * 手机号中间四位显示为 *，如 138****1234；不足 11 位时原样返回
     */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Masks the four characters before the last four. For "13812341234" start is 3, giving
        // "138****1234"; longer input keeps all of its leading characters.
        int start = phone.length() - 8;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    /**
     * 把 text 中的 keyword（不区分大小写）用主题色标出，返回 Html 文本
     */
    public static String highlight(String text, String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return text;
        }
        // Drops the alpha byte of the theme color, so 0xFF3366CC becomes "#3366CC".
        String color = String.format("#%06X", 0xFFFFFF & MainApplication.themeColor);
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement keeps a "$" or "\" in the matched text from being read as a group
            // reference.
            matcher.appendReplacement(buffer,
                    Matcher.quoteReplacement("<font color='" + color + "'>" + matcher.group() + "</font>"));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }
}
