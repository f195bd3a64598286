package com.aliyun.vod.common.utils;

/*
 * Stand-in for the Aliyun VOD SDK's string helper (vendor SDK, not on Maven Central): only the
 * members the app calls.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
