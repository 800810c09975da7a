/*
 * Builds URL-encoded form strings and provides null-safe string and number helpers.
 */
package com.veldezo.zendanix.sdk.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 请求参数工具
 */
public class ParamUtil {

    /**
     * 拼成表单格式 a=1&b=2，键和值都经过URL编码
     */
    public static String buildParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Pairs follow the map's iteration order; an empty map gives an empty string.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Example: {a=1, b=x y} becomes a=1&b=x+y, because URLEncoder writes a space as a plus
            // sign.
            builder.append(encodeValue(entry.getKey())).append('=').append(encodeValue(entry.getValue()));
        }
        return builder.toString();
    }

    /** UTF-8 URL编码，null编码为空串（如取不到的IMSI） */
    public static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** null或空串 */
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /** 十进制整数，不是数字时为0 */
    public static int toInt(String value) {
        try {
            // "42" gives 42. null, "", "4.2" and values outside the int range all throw
            // NumberFormatException and give 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
