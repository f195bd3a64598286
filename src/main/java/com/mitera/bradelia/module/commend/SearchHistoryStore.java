/*
 * Keeps a most-recent-first list of at most ten search strings in memory and persists it through
 * SP under a storage key, joined and split by StringUtils2. getInstance returns one shared store
 * whose key is fixed to HISTORY_SEARCH_WORK_LOCATION, which replaces the per-user key that the
 * no-argument constructor builds. forKey and createDefault return new stores that are not shared.
 * Call load before add, because add writes back only the in-memory list.
 */
package com.mitera.bradelia.module.commend;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryStore {
    private static SearchHistoryStore instance;

    private final List<String> history = new ArrayList<>();

    private String storageKey;

    private SearchHistoryStore(String storageKey) {
        this.storageKey = storageKey;
    }

    private SearchHistoryStore() {
        this("com.mitera.bradelia.HISTORY_RECORD_" + UserManager.getUid() + "_" + UserManager.getUserRole().get());
    }

    public static SearchHistoryStore getInstance() {
        if (instance == null) {
            instance = createDefault();
            instance.storageKey = "HISTORY_SEARCH_WORK_LOCATION";
        }
        return instance;
    }

    public static SearchHistoryStore createDefault() {
        return new SearchHistoryStore();
    }

    public static SearchHistoryStore forKey(String storageKey) {
        return new SearchHistoryStore(storageKey);
    }

    /**
     * Returns the parsed list itself, not the in-memory copy.
     */
    public synchronized List<String> load() {
        String data = SP.get().getString(storageKey);
        history.clear();
        List<String> his = StringUtils2.splitToList(data);
        history.addAll(his);
        return his;
    }

    /**
     * An existing entry moves to the front instead of being duplicated. With 10 entries, adding a
     * new one gives 11 and the last is dropped; re-adding an existing one keeps 10.
     */
    public synchronized List<String> add(String s) {
        history.remove(s);
        history.add(0, s);
        int count = LList.getCount(history);
        if (count > 10) {
            history.remove(count - 1);
        }
        String data = StringUtils2.listToString(history);
        SP.get().putString(storageKey, data);
        return history;
    }

    public synchronized List<String> clear() {
        SP.get().putString(storageKey, "");
        history.clear();
        return history;
    }
}
