/*
 * Finds every start index of a pattern in a text with the Knuth–Morris–Pratt method.
 * buildPrefixTable records, for each prefix of the pattern, the length of its longest proper
 * border. findAllMatches uses that table to resume after a mismatch or a full match without
 * rereading text. For "abab" the table is [0,0,1,2], and searching "ababab" returns 0 and 2, so
 * overlapping matches are kept.
 */
package com.mitera.bosszhpin.module_boss.component.resume.selection;

import java.util.ArrayList;
import java.util.List;

class KmpMatcher {
    public static int[] buildPrefixTable(String pattern) {
        int length = pattern.length();
        int[] prefixTable = new int[length];
        int j = 0;

        for (int i = 1; i < length; i++) {
            // 当前字符与前缀匹配失败时，回溯到之前的匹配位置
            while (j > 0 && pattern.charAt(j) != pattern.charAt(i)) {
                j = prefixTable[j - 1];
            }
            // 当前字符与前缀匹配成功
            if (pattern.charAt(i) == pattern.charAt(j)) {
                j++;
            }
            prefixTable[i] = j;
        }

        return prefixTable;
    }

    /**
     * The pattern must be non-empty; with an empty pattern the first charAt(0) throws.
     */
    public static List<Integer> findAllMatches(String text, String pattern) {
        List<Integer> matches = new ArrayList<>();
        int[] prefixTable = buildPrefixTable(pattern);
        int j = 0; // Pattern 的索引

        for (int i = 0; i < text.length(); i++) {
            // 当前字符与模式字符匹配失败时，利用前缀表进行跳转
            while (j > 0 && pattern.charAt(j) != text.charAt(i)) {
                j = prefixTable[j - 1];
            }
            // 当前字符与模式字符匹配成功
            if (pattern.charAt(j) == text.charAt(i)) {
                j++;
            }
            // 找到了一个完整的匹配
            if (j == pattern.length()) {
                matches.add(i - pattern.length() + 1);
                j = prefixTable[j - 1];
            }
        }

        return matches;
    }
}
