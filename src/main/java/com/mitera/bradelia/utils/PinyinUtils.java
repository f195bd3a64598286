/*
 * Expands Chinese text into every lowercase, toneless pinyin spelling by building the cartesian
 * product of each character's readings. Characters with no reading, such as letters or digits,
 * stay as they are, so "ab" yields ["ab"].
 */
package com.mitera.bradelia.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 汉字转拼音（小写、无声调），多音字给出所有组合；非汉字原样保留
 */
public final class PinyinUtils {

    private PinyinUtils() {
    }

    /**
     * A null text gives an empty list, while an empty text gives a list holding one empty string
     * from the seed.
     */
    public static List<String> getPinyins(String text) {
        List<String> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v", so readings contain only ASCII letters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // The seed prefix that the first character's readings are appended to.
        result.add("");
        for (char c : text.toCharArray()) {
            // A LinkedHashSet keeps the library's order and merges readings that become the same
            // once tones are removed.
            Set<String> readings = new LinkedHashSet<>();
            try {
                String[] array = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (array != null) {
                    for (String s : array) {
                        readings.add(s);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings.clear();
            }
            if (readings.isEmpty()) {
                readings.add(String.valueOf(c));
            }
            // Each existing prefix is joined with each reading; readings {x, y} and then {z} turn
            // [""] into [x, y] and then [xz, yz]. The list size is the product of the reading
            // counts.
            List<String> next = new ArrayList<>();
            for (String prefix : result) {
                for (String reading : readings) {
                    next.add(prefix + reading);
                }
            }
            result = next;
        }
        return result;
    }
}
