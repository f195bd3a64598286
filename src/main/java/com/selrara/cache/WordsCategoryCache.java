/*
 * Converts two kinds of keyword data into bean lists and saves each list with a version through
 * the inherited saveList: category words under key_mmvk_workCategorywords_list and
 * position-to-category links under key_mmvk_positionWordsCategory_list. The FromJson methods walk
 * the keys of a JSONObject, build the beans, then hand the whole list to the matching save method
 * in one call. The to...Beans methods do the same conversion from already parsed maps but return
 * the list without saving it. All access goes through the lazily created singleton from init().
 */
package com.selrara.cache;

import android.text.TextUtils;

import com.mitera.bradelia.common.basedata.PositionWordsCategoryBean;
import com.mitera.bradelia.common.basedata.WorkCategorywordsBean;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordsCategoryCache extends BaseDataCache {
    private static volatile WordsCategoryCache instance;

    private WordsCategoryCache() {

    }

    public static final WordsCategoryCache init() {
        if (instance == null) {
            synchronized (WordsCategoryCache.class) {
                if (instance == null) {
                    instance = new WordsCategoryCache();
                }
            }
        }
        return instance;
    }

    public boolean saveWorkCategoryWords(List<WorkCategorywordsBean> workCategorywordsList, float newVersion) {
        return saveList(workCategorywordsList,
                "key_mmvk_workCategorywords_list", newVersion);
    }

    public boolean savePositionWordsCategory(List<PositionWordsCategoryBean> positionWordsCategoryList, float newVersion) {
        return saveList(positionWordsCategoryList,
                "key_mmvk_positionWordsCategory_list", newVersion);
    }

    /**
     * Each key must be a decimal number, since Long.parseLong throws for anything else and nothing
     * here catches it. Null or empty input returns false without saving.
     */
    public boolean saveWorkCategoryWordsFromJson(JSONObject jsonResult, float newVersion) {
        if (jsonResult != null && jsonResult.length() > 0) {
            Iterator<String> keysIte = jsonResult.keys();
            List<WorkCategorywordsBean> workCategorywordsList = new ArrayList<>(jsonResult.length());
            boolean isJobCategorySaved = false;
            while (keysIte.hasNext()) {
                String entryKey = keysIte.next();
                JSONArray value = jsonResult.optJSONArray(entryKey);
                // Keys whose value is not an array, or is an empty one, make no bean.
                if (value != null && value.length() > 0) {
                    WorkCategorywordsBean item = new WorkCategorywordsBean();
                    item.id = Long.parseLong(entryKey);
                    int length = value.length();
                    // The first element starts the string as it is; later elements are added with
                    // a comma only when not empty, so ["a","","b"] gives "a,b".
                    StringBuilder words = new StringBuilder(value.optString(0));
                    for (int i = 1; i < length; i++) {
                        String subValue = value.optString(i);
                        if (!TextUtils.isEmpty(subValue)) {
                            words.append(",").append(subValue);
                        }
                    }
                    item.words = words.toString();
                    workCategorywordsList.add(item);
                }
            }
            // Saved once, after the loop: a second save at the same version is status 100 and
            // writes nothing, so saving per key kept only the first category.
            isJobCategorySaved = init().saveWorkCategoryWords(workCategorywordsList, newVersion);

            return isJobCategorySaved;
        }
        return false;
    }

    /**
     * Each key becomes the position id and its value the category id; optLong gives 0 when the
     * value is missing or not a number. The list is saved in one call after the loop, and null or
     * empty input returns false.
     */
    public boolean savePositionWordsCategoryFromJson(JSONObject jsonResult, float newVersion) {
        if (jsonResult != null && jsonResult.length() > 0) {
            Iterator<String> keysIte = jsonResult.keys();
            List<PositionWordsCategoryBean> positionWordsCategoryList = new ArrayList<>(jsonResult.length());
            while (keysIte.hasNext()) {
                String entryKey = keysIte.next();
                PositionWordsCategoryBean item = new PositionWordsCategoryBean();
                item.positionId = LText.getLong(entryKey);
                item.categoryId = jsonResult.optLong(entryKey);
                positionWordsCategoryList.add(item);
            }
            return init().savePositionWordsCategory(positionWordsCategoryList, newVersion);
        }
        return false;
    }

    /**
     * Unlike the FromJson methods this only builds beans and never saves them. A null or empty map
     * yields an empty list, not null.
     */
    public List<WorkCategorywordsBean> toWorkCategoryWordsBeans(Map<String, List<String>> resultMap) {
        List<WorkCategorywordsBean> workCategorywordsList = new ArrayList<>();
        if (resultMap != null && resultMap.size() > 0)
            for (Map.Entry<String, List<String>> entry : resultMap.entrySet()) {
                String key = entry.getKey();
                List<String> value = entry.getValue();
                WorkCategorywordsBean item = new WorkCategorywordsBean();
                // A key that is not a number is logged, and the bean is still added with its id
                // left at its initial value.
                try {
                    item.id = Long.parseLong(key);
                } catch (Exception e) {
                    L.e("parse string to long exception: " + e.getMessage());
                }
                StringBuilder builder = new StringBuilder();
                // A null value list throws here. Kept words are joined by commas, so
                // ["a","b"] gives "a,b".
                for (String subItem : value) {
                    if (!TextUtils.isEmpty(subItem)) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(subItem);
                    }
                }
                item.words = builder.toString();
                workCategorywordsList.add(item);
            }
        return workCategorywordsList;
    }

    /**
     * Builds one bean per map entry without saving, copying the Long value straight into
     * categoryId; a null or empty map gives an empty list.
     */
    public List<PositionWordsCategoryBean> toPositionWordsCategoryBeans(Map<String, Long> resultMap) {
        List<PositionWordsCategoryBean> positionWordsCategoryList = new ArrayList<>();
        if (resultMap != null && resultMap.size() > 0)
            for (Map.Entry<String, Long> entry : resultMap.entrySet()) {
                String key = entry.getKey();
                Long value = entry.getValue();
                PositionWordsCategoryBean item = new PositionWordsCategoryBean();
                item.positionId = LText.getLong(key);
                item.categoryId = value;
                positionWordsCategoryList.add(item);
            }
        return positionWordsCategoryList;
    }
}
