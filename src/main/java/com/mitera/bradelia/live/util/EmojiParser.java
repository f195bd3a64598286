/*
 * parse scans text with a regex and returns each bracketed token with inclusive indices;
 * getEmojiMap builds once, by reflection on R, a map from each expression_ string's text to the
 * same-named mipmap id.
 */
package com.mitera.bradelia.live.util;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.AppContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找出文字里的表情（如「[微笑]」），表情名取自 expression_* 字符串，图取同名 mipmap
 */
public class EmojiParser {
    /**
     * A '[', one to eight non-bracket characters, then ']': "a[smile]b" yields "[smile]", while
     * "[]" and "[ninechars]" do not match.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    private static Map<String, Integer> emojiMap;

    public static class EmojiMatch {
        public String key;
        /** 开始与结束（含）下标 */
        public int start;
        public int end;
    }

    public static List<EmojiMatch> parse(String content) {
        List<EmojiMatch> list = new ArrayList<>();
        if (content == null) return list;
        Matcher m = EMOJI.matcher(content);
        while (m.find()) {
            EmojiMatch match = new EmojiMatch();
            match.key = m.group();
            match.start = m.start();
            // m.end() is exclusive, so subtracting 1 makes end inclusive: "[ab]" at index 0 gives
            // start 0, end 3.
            match.end = m.end() - 1;
            list.add(match);
        }
        return list;
    }

    public static synchronized Map<String, Integer> getEmojiMap() {
        if (emojiMap == null) {
            Map<String, Integer> map = new HashMap<>();
            for (Field f : R.string.class.getFields()) {
                if (!f.getName().startsWith("expression_")) continue;
                try {
                    int icon = R.mipmap.class.getField(f.getName()).getInt(null);
                    // Keys are the resolved string texts, so two resources with equal text keep
                    // whichever comes later in getFields order.
                    map.put(AppContext.getContext().getString(f.getInt(null)), icon);
                } catch (NoSuchFieldException | IllegalAccessException ignored) {
                    // 没有同名图的表情名
                }
            }
            // Assigned only once complete, under the class lock, so callers never see a half-built
            // map.
            emojiMap = map;
        }
        return emojiMap;
    }
}
