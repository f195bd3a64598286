/*
 * Keeps the current user's most recent search words in memory and in SP, under a key built from
 * the user id and role. loadHistory replaces the in-memory list with the stored string split into
 * words. addWord and clearHistory change the list and write it back. Every method returns the same
 * internal list instance.
 */
package com.mitera.bradelia.get.search;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.net.request.GetSearchRecResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于存放最近搜索的记录
 */
public class SearchHistoryStore {
    // 保存到 SP 的 key
    private String spKey;
    // 推荐的关键字
    private ArrayList<GetSearchRecResponse.RecommendKeywords> recommendKeywords = new ArrayList<>();

    // 本地搜索的历史
    private final ArrayList<String> historyWords = new ArrayList<>();

    private SearchHistoryStore(String searchKey) {
        this.spKey = searchKey;
    }

    private SearchHistoryStore() {
        // Each uid and role pair gets its own key, so switching account or role shows a separate
        // history.
        this("com.mitera.bradelia.GET_SERACH_HISTORY_WORDS" + UserManager.getUid() + "_" + UserManager.getUserRole().get());
    }

    public static SearchHistoryStore create() {
        return new SearchHistoryStore();
    }

    /**
     * 从 SP 中加载历史记录
     */
    public ArrayList<String> loadHistory() {
        String jsonStr = SP.get().getString(spKey);
        historyWords.clear();
        historyWords.addAll(StringUtils2.splitToList(jsonStr));
        return historyWords;
    }

    /**
     * 加入历史记录
     *
     * @return 搜索历史
     */
    public List<String> addWord(String word) {
        // Example: with [a, b, c], adding b gives [b, a, c]; a repeated word moves to the front
        // instead of being listed twice.
        historyWords.remove(word); // 如果包含就移除
        historyWords.add(0, word); // 添加到第 0 的位置
        // 超过 10 项时移除最后一项
        int count = LList.getCount(historyWords);
        // Caps the list at 10: adding an 11th distinct word drops the oldest entry, at index 10.
        if (count > 10) {
            historyWords.remove(count - 1);
        }
        final String saveStr = StringUtils2.listToString(historyWords);
        SP.get().putString(spKey, saveStr);
        return historyWords;
    }

    /**
     * 清空搜索历史
     */
    public List<String> clearHistory() {
        // Writes an empty string under the key instead of removing it, and clears the in-memory
        // list to match.
        SP.get().putString(spKey, "");
        historyWords.clear();
        return historyWords;
    }
}
