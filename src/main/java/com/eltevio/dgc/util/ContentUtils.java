package com.eltevio.dgc.util;

import android.text.TextUtils;

/**
 * 发送的内容按 Html 显示，发送前转义
 */
public class ContentUtils {

    /**
     * 转义 Html 特殊字符，换行转为 &lt;br&gt;
     */
    public static String encodeContent(String content) {
        return TextUtils.htmlEncode(content).replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
