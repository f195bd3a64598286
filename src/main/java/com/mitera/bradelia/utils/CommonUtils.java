/*
 * Thin forwards to StringUtils2 for building URIs and joining text.
 */
package com.mitera.bradelia.utils;

import android.net.Uri;

public class CommonUtils {

    public static Uri toUri(String url) {
        return StringUtils2.toUri(url);
    }

    public static Uri toUri(int resId) {
        return StringUtils2.getResourceUri(resId);
    }

    /**
     * 用 separator 连接非空的各段(数字按文本)
     */
    public static String join(String separator, Object... parts) {
        // A null parts array gives an empty array; for example, join("-", 3, null, "a") passes
        // ["3", null, "a"] on, so null parts stay null rather than becoming "null".
        String[] texts = new String[parts == null ? 0 : parts.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = parts[i] == null ? null : String.valueOf(parts[i]);
        }
        return StringUtils2.join(separator, texts);
    }
}
