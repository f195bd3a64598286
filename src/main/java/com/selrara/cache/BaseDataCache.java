/*
 * Keeps reference-data lists as JSON strings in a preference store, one slot per base key and
 * version, and parses server JSON into LevelBean or FilterBean trees. Writes go through saveList:
 * it gets a status from VersionUtil, serializes the list with fastjson, may clear an older
 * version's store, and then updates the version record. Reads go through readList: it asks
 * VersionUtil for the current version, loads that JSON (loadJson also falls back to downgraded
 * versions) and parses it into T. Parse, save and read failures are reported to ApmAnalyzer rather
 * than thrown, so callers only see false or an empty result.
 */
package com.selrara.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.selrara.config.VersionUtil;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础数据缓存 按版本号存取列表数据
 */
public abstract class BaseDataCache<T> {

    /**
     * 按版本状态保存列表 状态100视为已保存
     */
    public static boolean saveList(List newList, String baseKey, float newVersion) {
        // Returns true in two cases: the list was written and the version record updated, or the
        // status is 100, which skips the write. Any status outside 100 to 103 returns false
        // without touching storage.
        boolean success = false;
        int versionStatus = VersionUtil.getVersionStatus(baseKey, newVersion);
        if (versionStatus == 101 ||
                versionStatus == 102 ||
                versionStatus == 103) {
            // An empty list is reported and never stored, so a parse that yielded nothing cannot
            // replace data saved under an earlier version.
            if (!LList.isEmpty(newList)) {
                try {
                    // fastjson serializes the beans' fields to a JSON array string; a
                    // serialization error lands in the catch below and the method returns false.
                    JSONArray saveArray = new JSONArray(newList);
                    String saveJson = saveArray.toJSONString();
                    // Data goes under the base key plus the new version, e.g.
                    // cacheKey("key_mmvk_degree_list", 3.0f) gives "key_mmvk_degree_list_3.0", so
                    // each version has its own slot.
                    String key = cacheKey(baseKey, newVersion);

                    // 保存数据
                    if (putString(key, saveJson)) {
                        //清除旧数据
                        if (versionStatus == 103) {
                            // Only for status 103, and only after the new data is committed, the
                            // store of the version VersionUtil reports as first is cleared;
                            // clearCache empties that whole preference space, not just one key.
                            String firstVersion = VersionUtil.getFirstVersion(baseKey);
                            key = versionedKey(baseKey, firstVersion);
                            clearCache(key);
                        }

                        //写入版本记录
                        if (VersionUtil.updateVersionRecord(baseKey, newVersion, versionStatus)) {
                            // Success needs both the data commit and the version record update.
                            // The record is only touched after the data commit succeeded, so a
                            // failed write leaves it at the previous version.
                            success = true;
                        }
                    }
                } catch (Exception e) {
                    ApmAnalyzer.create()
                            .setActionAndType("action_basedata_exception", "type_savebusiness_fail")
                            .addParam("p3", e.toString())
                            .addParam("p2", baseKey)
                            .commit();
                }
            } else {
                ApmAnalyzer.create()
                        .setActionAndType("action_basedata_exception", "type_savebusiness_fail")
                        .addParam("p3", "\u4e1a\u52a1\u6570\u636e\u4e3a\u7a7a")
                        .addParam("p2", baseKey)
                        .commit();
            }
        } else if (versionStatus == 100) {
            success = true;
        }

        return success;
    }

    /**
     * 读取列表 软引用中有数据时直接返回
     */
    public List<T> readList(SoftReference<List<T>> listRef, String key, Class<T> clazz) {
        // Returns the referent of listRef when it holds items; otherwise parses JSON for the
        // version VersionUtil reports as current. Only the non-null listRef branch falls back to
        // downgraded versions through loadJson; a null listRef reads the exact current-version key
        // only.
        List<T> list = new ArrayList<>();

        try {
            String json = "";
            if (listRef != null) {
                list = listRef.get();
                // 返回之前创建的数组
                if (!LList.isEmpty(list)) {
                    return list;
                }

                // 返回新数组
                final String useVersion = VersionUtil.getCurrentVersion(key);
                json = loadJson(key, useVersion);
                list = JSON.parseArray(json, clazz);
                listRef = new SoftReference<>(list);
            } else {
                // 创建新数组并返回
                final String useVersion = VersionUtil.getCurrentVersion(key);
                json = getString(versionedKey(key, useVersion), "");
                list = JSON.parseArray(json, clazz);
                listRef = new SoftReference<>(list);
            }
        } catch (Exception e) {
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_readbusiness_fail")
                    .addParam("p3", e.toString())
                    .addParam("p2", key)
                    .commit();
        }

        // Reached both after a failed parse and after reading an empty array, so this report does
        // not tell the two apart.
        if (LList.isEmpty(list)) {
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_readbusiness_fail")
                    .addParam("p3", "\u4e1a\u52a1\u6570\u636e\u8bfb\u53d6\u5931\u8d25")
                    .addParam("p2", key)
                    .commit();
        }
        return list;
    }

    // load json 当前版本没有数据时按降级版本继续查找
    public String loadJson(String baseKey, String version) {
        // Looks up the exact version first. When that slot is empty it recurses with the version
        // VersionUtil gives as this one's downgrade, and returns "" once none is reported; e.g. if
        // 3.0 is empty and its downgrade is 2.0, the 2.0 string is returned.
        String json = getString(versionedKey(baseKey, version), "");
        if (LText.isEmptyOrNull(json)) {
            String downgradedVersion = VersionUtil.getDowngradeVersion(baseKey, version);
            if (LText.isEmptyOrNull(downgradedVersion)) {
                return "";
            } else {
                return loadJson(baseKey, downgradedVersion);
            }
        }
        return json;
    }

    protected static boolean putString(String key, String json) {
        // Each key has its own preference space from SpManager; the boolean from commit() is what
        // saveList checks before updating the version record.
        return SpManager.getInstance().getSpacePreferences(key).edit().putString(key, json).commit();
    }

    protected String getString(String key, String defValue) {
        return SpManager.getInstance().getSpacePreferences(key).getString(key, defValue);
    }

    protected static boolean clearCache(String key) {
        return SpManager.getInstance().getSpacePreferences(key).edit().clear().commit();
    }

    /**
     * 将json数组转换为对象列表
     */
    public List<T> parseList(org.json.JSONArray jsonArray, int zeroLevel, int targetType) {
        // A null array is reported but not rejected; the method still returns an empty list.
        if (jsonArray == null) {
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_parsejson_fail")
                    .addParam("p3", "jsonArray\u4e3a\u7a7a")
                    .commit();
        }

        List<T> list = new ArrayList<T>();

        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        // Each top-level item passes its own code as parentCode, so a root with
                        // code 5 gets parentId 5 and structIndex zeroLevel, while its children get
                        // parentId 5 and structIndex zeroLevel + 1.
                        long code = jsonObject.optLong("code");
                        // parseItem returns null for any targetType other than 101 or 102, and
                        // that null is added as an element. An exception partway through keeps the
                        // items parsed so far.
                        list.add((T) parseItem(jsonObject, code, zeroLevel, targetType));
                    }
                }
            }
        } catch (Exception e) {
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_parsejson_fail")
                    .addParam("p3", e.toString())
                    .commit();

        }
        return list;
    }

    /**
     * 根据不同的类型返回不同的类 101：LevelBean 102：FilterBean
     */
    protected Object parseItem(JSONObject jsonObject, long parentCode, int zeroLevel, int type) {
        if (type == 101) {
            return parseLevel(jsonObject, parentCode, zeroLevel);
        } else if (type == 102) {
            return parseFilter(jsonObject, parentCode, zeroLevel);
        }

        return null;
    }

    /**
     * 从json里面分析出数据
     *
     * @param json
     */
    protected LevelBean parseLevel(JSONObject json, long parentCode, int zeroLevel) {
        LevelBean bean = new LevelBean();
        // Missing fields come back as 0 for code and "" for the strings, following org.json's opt
        // methods.
        bean.code = json.optLong("code");
        bean.name = json.optString("name");
        bean.firstChar = json.optString("firstChar");
        bean.parentId = parentCode;
        bean.structIndex = zeroLevel;

        org.json.JSONArray subLevelModels = json.optJSONArray("subLevelModelList");
        if (subLevelModels != null) {
            int length = subLevelModels.length();
            List<LevelBean> subList = new ArrayList<LevelBean>(length);
            for (int i = 0; i < length; i++) {
                // A non-object entry gives null here and is skipped.
                JSONObject subLevel = subLevelModels.optJSONObject(i);
                if (subLevel == null) {
                    continue;
                }
                // Children record this bean's code as parentId and sit one level deeper.
                // subLevelModeList stays unset when the key is absent.
                subList.add(parseLevel(subLevel, bean.code, zeroLevel + 1));
            }
            bean.subLevelModeList = subList;
        }

        return bean;
    }

    /**
     * 从json里面分析出数据
     *
     * @param json
     */
    protected FilterBean parseFilter(JSONObject json, long parentCode, int zeroLevel) {
        FilterBean bean = new FilterBean();
        bean.code = json.optLong("code");
        bean.name = json.optString("name");
        bean.paramName = json.optString("paramName");
        bean.parentId = parentCode;
        bean.structIndex = zeroLevel;

        org.json.JSONArray subFilterModels = json.optJSONArray("subFilterConfigModel");
        if (subFilterModels != null) {
            int length = subFilterModels.length();
            List<FilterBean> subList = new ArrayList<FilterBean>(length);
            for (int i = 0; i < length; i++) {
                JSONObject subFilter = subFilterModels.optJSONObject(i);
                // Same recursion as parseLevel, over subFilterConfigModel: children take this
                // filter's code as parentId and zeroLevel + 1 as structIndex.
                subList.add(parseFilter(subFilter, bean.code, zeroLevel + 1));
            }
            bean.subFilterConfigModel = subList;
        }

        return bean;
    }

    /**
     * 讲字符串转为json对象
     *
     * @param json
     */
    protected JSONObject toJsonObject(String json) {
        JSONObject jsonObject = null;
        try {
            // Malformed JSON yields null rather than an exception, so callers must check the
            // result.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            jsonObject = null;
        }
        return jsonObject;
    }

    public static String cacheKey(String baseKey, float version) {
        // Float.toString formats the version, so 2 becomes "2.0" and the key ends in "_2.0".
        return baseKey + "_" + version;
    }

    // 包含版本信息的key 用来指定缓存id
    public static String versionedKey(String baseKey, String version) {
        // Parsing through float makes "2" and "2.0" name the same slot; a non-numeric version
        // throws NumberFormatException.
        return cacheKey(baseKey, Float.parseFloat(version));
    }
}
