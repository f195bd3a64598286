/*
 * Joins selected LevelBean entries into strings, with names joined by "、" for display and codes
 * joined by "," for submission; null lists and null entries are skipped.
 */
package com.mitera.bradelia.utils;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选职类（LevelBean 列表）拼成提交与显示用的字符串
 */
public class LevelUtils {

    /** 名称以“、”连接，用于显示 */
    public static String getNames(List<LevelBean> levels) {
        List<String> names = new ArrayList<>();
        if (levels != null) {
            for (LevelBean level : levels) {
                if (level != null) {
                    // A non-null entry with a null name is still added; the joined text then
                    // depends on how StringUtils2.join treats it.
                    names.add(level.name);
                }
            }
        }
        return StringUtils2.join("、", names.toArray(new String[0]));
    }

    /** code 以“,”连接，用于提交 */
    public static String getCodeString(List<LevelBean> levels) {
        return getCodes(levels, -1);
    }

    /**
     * A negative type keeps every entry; otherwise only entries whose getType() equals type are
     * kept. For example, types 1 and 2 filtered by 2 keep just the type-2 codes.
     */
    public static String getCodes(List<LevelBean> levels, int type) {
        List<String> codes = new ArrayList<>();
        if (levels != null) {
            for (LevelBean level : levels) {
                if (level != null && (type < 0 || level.getType() == type)) {
                    codes.add(String.valueOf(level.code));
                }
            }
        }
        return StringUtils2.join(",", codes.toArray(new String[0]));
    }
}
