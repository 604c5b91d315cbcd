/*
 * Collects form parameters in insertion order and encodes them as an
 * application/x-www-form-urlencoded string.
 */
package com.waychel.tools.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数（表单）
 */
public class RequestParams {

    /**
     * LinkedHashMap keeps first-insertion order. Putting an existing key again replaces its value
     * but keeps its original position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * 依次传入 key, value, key, value ...；值为 null 的参数不发送
     */
    public void put(Object... keysAndValues) {
        // Checked before any pair is stored, so an odd count adds nothing.
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("keys and values must come in pairs");
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null) {
                // Keys and values are stored through String.valueOf, so a null key becomes the
                // text "null".
                params.put(String.valueOf(keysAndValues[i]), String.valueOf(value));
            }
        }
    }

    /**
     * @return UTF-8 编码的 key1=value1&key2=value2
     */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Both sides are encoded; for example, the pairs a=1 and c=x y give a=1&c=x+y. An
                // empty map gives an empty string.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
