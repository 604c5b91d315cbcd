/*
 * Builds full request URLs from the saved server base address, an endpoint path read from string
 * resources, and positional query parameters. build reads the base through getBaseUrl and hands
 * everything to join. join resolves the path against the base, splits the parameters into image
 * and common groups by count, and names each value from the fixed key tables. encode then turns
 * each value into a URL-encoded query value.
 */
package com.eltevio.dgc;

import android.content.Context;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拼接服务器地址：基础地址（PrefsHelper 中保存的服务器地址）+ 字符串资源中的接口路径 + 参数。
 * <p>
 * 参数的排列与调用处一致：
 * <pre>
 *   [图片id, [宽, 高, [是否原比例]]], 公共参数 ×13
 * </pre>
 * 公共参数依次为 app_name, oc_id, oc_s_id, s_id, s_udid, s_ibg_kind, s_ibg_ver, s_net_status,
 * gps_lat, addr, gps_lng, s_client, origin_kind。没有公共参数时，全部参数都按图片参数处理。
 */
public class ImageUrlBuilder {

    /** PrefsHelper 中保存服务器基础地址的键，RetrofitClient.getBaseUrl() 读的也是这个键 */
    public static final String BASE_URL_KEY = "base_url";
    /** 未设置服务器地址时使用的默认地址 */
    public static final String DEFAULT_BASE_URL = "http://v1.forum.example/";

    /**
     * Its length of 13 is what join subtracts to decide how many leading parameters are image
     * values, so adding or removing a key changes how every call site's arguments are split.
     */
    private static final String[] COMMON_KEYS = {"app_name", "oc_id", "oc_s_id", "s_id", "s_udid",
            "s_ibg_kind", "s_ibg_ver", "s_net_status", "gps_lat", "addr", "gps_lng", "s_client", "origin_kind"};
    private static final String[] IMAGE_KEYS = {"img_id", "w", "h", "full"};

    /**
     * 当前的服务器基础地址
     */
    public static String getBaseUrl() {
        // A null or zero-length stored value falls back to the default address, so callers always
        // get a non-empty base.
        String url = PrefsHelper.getInstance().getStringOrEmpty(BASE_URL_KEY);
        if (url == null || url.length() == 0) {
            url = DEFAULT_BASE_URL;
        }
        return url;
    }

    /**
     * @param context  用来读取字符串资源
     * @param urlResId 接口路径的字符串资源，如 R.string.comm_cut_img_url
     * @param params   图片参数（可无）与公共参数
     * @return 完整的请求地址
     */
    public static String build(Context context, int urlResId, Object... params) {
        return join(getBaseUrl(), context.getString(urlResId), params);
    }

    /**
     * Package-visible and free of Context, so the joining rules can be exercised with plain
     * strings.
     */
    static String join(String baseUrl, String path, Object... params) {
        StringBuilder url = new StringBuilder();
        // A path that is already absolute ignores the base entirely; for any other path, exactly
        // one slash ends up between base and path: "a/" + "/b" gives "a/b", "a" + "b" gives "a/b",
        // "a/" + "b" gives "a/b".
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url.append(path);
        } else {
            url.append(baseUrl);
            boolean baseSlash = baseUrl.endsWith("/");
            boolean pathSlash = path.startsWith("/");
            if (baseSlash && pathSlash) {
                url.append(path.substring(1));
            } else if (!baseSlash && !pathSlash && path.length() > 0) {
                url.append('/').append(path);
            } else {
                url.append(path);
            }
        }
        if (params == null || params.length == 0) {
            return url.toString();
        }
        // With 13 or more values, the last 13 are common and the rest are image values: 16 values
        // give img_id, w, h plus the common set. With fewer than 13, all values are image values,
        // so 2 values give img_id and w.
        int imageCount = params.length >= COMMON_KEYS.length ? params.length - COMMON_KEYS.length : params.length;
        // More than four image values cannot be named, e.g. 18 values (5 image) or 5 values with
        // no common set; this also rejects 5 to 12 values.
        if (imageCount > IMAGE_KEYS.length) {
            throw new IllegalArgumentException("too many image parameters: " + imageCount);
        }
        // If the path already carries a query string, the first new parameter is joined with '&'
        // so the existing query is kept.
        char sep = url.indexOf("?") >= 0 ? '&' : '?';
        for (int i = 0; i < params.length; i++) {
            String key = i < imageCount ? IMAGE_KEYS[i] : COMMON_KEYS[i - imageCount];
            url.append(sep).append(key).append('=').append(encode(params[i]));
            sep = '&';
        }
        return url.toString();
    }

    /**
     * null becomes an empty value and Booleans become "1" or "0"; everything else uses
     * String.valueOf before UTF-8 URL encoding.
     */
    private static String encode(Object value) {
        String text;
        if (value == null) {
            text = "";
        } else if (value instanceof Boolean) {
            text = ((Boolean) value) ? "1" : "0";
        } else {
            text = String.valueOf(value);
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the checked exception is
            // rewrapped as an unchecked one rather than declared.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
