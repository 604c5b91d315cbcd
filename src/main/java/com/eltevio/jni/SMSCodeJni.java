/*
 * 替代 app 自带的原生库（SMSCodeJni 的 .so 拿不到）：原生库把请求的 json 加密成服务器读取的请求参数。
 * 这里用 Java 实现，换成简单可逆的编码：json 的 UTF-8 字节做 URL 安全的 Base64（不换行、不补 '='），
 * 可以直接放进表单、查询参数和网址里；服务器的替身（stubs/ 里的本地服务）按同样的方式解码。
 * 不含任何密钥，不做加密。
 */
package com.eltevio.jni;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SMSCodeJni {

    /**
     * 把请求的 json 编成服务器读取的 data 参数
     *
     * @param context 调用方的上下文
     * @param json    请求内容（json 格式）
     * @return URL 安全的 Base64 文本
     */
    public String getRequestParams(Context context, String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
