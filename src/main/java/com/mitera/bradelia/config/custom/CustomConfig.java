/*
 * Reads the header tag through SP.get() under KEY_TAG, passing an empty string as the default.
 */
package com.mitera.bradelia.config.custom;

import android.content.Context;

import com.zalsara.lbase.util.SP;

/**
 * 自定义配置：请求头 zpTag 的标记值（本地保存，未设置时为空）
 */
public class CustomConfig {

    private static final String KEY_TAG = "com.mitera.bradelia.CUSTOM_CONFIG_TAG";

    public static String getTag(Context context) {
        return SP.get().getString(KEY_TAG, "");
    }
}
