/*
 * Holds, in memory, the emotion categories read from an EmotionGroupStore and answers queries on
 * them. getCategories fills the shared list on its first use, or after clearCategories, by calling
 * loadCategories. That puts EmotionManager's inner category first and then converts each stored
 * group. The recent category (id 0) is edited in place by addCustomItem and removeItems, and
 * persistCategories writes the list back to the store. searchItems matches items by exact label
 * across selected category ids.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.text.TextUtils;

import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.bean.ServerEmotionGroupBean;

/**
 * 表情分类管理器
 */
public class GifEmotionManager {
    /**
     * Created eagerly, so the SpEmotionGroupStore below is built, and restores its groups, when
     * this class is initialized.
     */
    private static GifEmotionManager instance = new GifEmotionManager();

    /**
     * Shared cache, handed out directly by getCategories, so changes made by callers change this
     * list too.
     */
    private final List<GifCategory> categories = new ArrayList<>();
    private final EmotionGroupStore store = new SpEmotionGroupStore();

    public static GifEmotionManager getInstance() {
        return instance;
    }

    private GifEmotionManager() {
    }

    /**
     * An empty or null label returns null, while a label with no matches returns an empty list.
     */
    public List<GifItem> searchItems(String label) {
        if (TextUtils.isEmpty(label)) return null;

        List<GifItem> items = new ArrayList<>();
        List<GifCategory> categories = getCategories();
        for (GifCategory category : categories) {
            // Ids 0, MAX_VALUE - 1 and MAX_VALUE - 2 are never searched.
            if (category.getId() == 0) continue;
            if (category.getId() == Integer.MAX_VALUE - 1) continue;
            if (category.getId() == Integer.MAX_VALUE - 2) continue;

            // Id 2 matches are added in list order, unsorted. The id check below then skips the
            // rest of the loop for it, since 2 is neither 1 nor 3.
            if (category.getId() == 2) {
                List<GifItem> gifItems = matchItemsIn(label, category);
                items.addAll(gifItems);
            }

            if (category.getId() != 1 && category.getId() != 3) continue;

            List<GifItem> gifItems = matchItemsIn(label, category);
            // Sorted descending by sortOrder, so the highest value comes first within each
            // category 1 or 3.
            Collections.sort(gifItems, (o1, o2) -> {
                return o2.getSortOrder() - o1.getSortOrder();
            });

            items.addAll(gifItems);
        }
        return items;
    }

    /**
     * Each comma-separated label is trimmed and compared with the whole label for equality, not as
     * a substring.
     */
    private List<GifItem> matchItemsIn(String label, GifCategory category) {
        List<GifItem> results = new ArrayList<>();
        List<GifItem> list = category.getGifItemList();
        if (list == null) return results;

        for (GifItem item : list) {
            if (item == null) continue;
            String labels = item.getLabels();
            if (TextUtils.isEmpty(labels)) continue;

            // An item is added once for every part that matches, so "cat, cat" adds the same item
            // twice.
            if (labels.contains(",")) {
                String[] labelArrays = labels.split(",");
                for (String str : labelArrays) {
                    if (LText.equal(label, str.trim())) {
                        results.add(item);
                    }
                }
            } else {
                if (LText.equal(label, labels.trim())) {
                    results.add(item);
                }
            }
        }

        return results;
    }

    /**
     * An empty list, from start or after clearCategories, triggers a reload from the store.
     */
    public List<GifCategory> getCategories() {
        if (LList.isEmpty(categories)) {
            categories.addAll(loadCategories());
        }
        return categories;
    }

    public void clearCategories() {
        categories.clear();
    }

    /**
     * Returns the first category with id 0, or null when there is none.
     */
    public GifCategory getRecentCategory() {
        List<GifCategory> categories = getCategories();
        for (GifCategory category : categories) {
            if (category.getId() == 0) {
                return category;
            }
        }
        return null;
    }

    public void addCustomItem(long itemId, String coverUrl, String url) {
        GifCategory recent = getRecentCategory();
        if (null == recent) return;

        GifItem item = new GifItem();
        item.setItemId(itemId);
        item.setPackageId(0L);
        item.setCoverUri(coverUrl);
        item.setUri(url);
        // Inserts at index 1, so whatever is at index 0 stays first. The list must already hold at
        // least one item.
        recent.getGifItemList().add(1, item);
    }

    public void removeItems(List<GifItem> items) {
        GifCategory recent = getRecentCategory();
        if (null == recent) return;
        if (LList.isEmpty(items)) return;
        if (LList.isEmpty(recent.getGifItemList())) return;

        Iterator<GifItem> iterator = recent.getGifItemList().iterator();
        while (iterator.hasNext()) {
            GifItem current = iterator.next();
            for (GifItem tmp : items) {
                // Matches by itemId only, so every recent item whose id appears in items is
                // removed.
                if (current.getItemId() == tmp.getItemId()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public void saveGroups(List<ServerEmotionGroupBean> groups) {
        if (groups != null) {
            store.saveGroups(groups);
        }
    }

    /**
     * Writes every category except id MAX_VALUE - 2, including the inner one, and replaces what
     * the store held before.
     */
    public void persistCategories() {
        List<ServerEmotionGroupBean> list = new ArrayList<>();
        List<GifCategory> categories = getCategories();
        for (GifCategory category : categories) {
            if (null == category) continue;
            if (category.getId() == Integer.MAX_VALUE - 2) continue;

            list.add(category.toServerEmotionBean());
        }
        store.saveGroups(list);
    }


    public List<GifCategory> loadCategories() {
        List<GifCategory> categories = new ArrayList<>();
        List<ServerEmotionGroupBean> groups = store.loadGroups();
        // Missing or unreadable stored data still yields a list with the inner category alone.
        if (groups == null) {
            categories.add(EmotionManager.getInstance().getInnerCategory());
            return categories;
        }
        categories.add(EmotionManager.getInstance().getInnerCategory());
        for (ServerEmotionGroupBean group : groups) {
            if (group == null) continue;
            GifCategory category = group.transferServerEmotionItemToBusinessBean();
            categories.add(category);
        }
        return categories;
    }

}
