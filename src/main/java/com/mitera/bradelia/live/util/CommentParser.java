/*
 * Turns a message string into a CommentItemBean using one shared Gson instance.
 */
package com.mitera.bradelia.live.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.bradelia.live.bean.CommentItemBean;

/**
 * 把直播间收到的消息（JSON）解析成评论
 */
public class CommentParser {
    private static final Gson GSON = new Gson();

    /** 不是合法 JSON 时返回 null */
    public static CommentItemBean parse(String message) {
        // Null or empty input returns null before Gson runs.
        if (TextUtils.isEmpty(message)) return null;
        try {
            return GSON.fromJson(message, CommentItemBean.class);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught; other Gson exceptions still propagate.
            return null;
        }
    }
}
