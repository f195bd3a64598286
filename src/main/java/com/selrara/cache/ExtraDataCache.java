/*
 * Turns a JSON object of extra settings into flat key/value ExtraDataBean records, stores them
 * through the versioned base cache, and looks values up by key. parseExtraData first unwraps a
 * JSON string held in the dataValue field; parseExtraDataObject converts an object directly, and
 * both apply the same value rules. getExtraLevels reads a stored value back as a JSON array of
 * level objects and builds LevelBeans from it.
 */
package com.selrara.cache;

import com.mitera.bradelia.common.basedata.ExtraDataBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展数据缓存（单例）
 */
public class ExtraDataCache extends BaseDataCache<ExtraDataBean> {
    private static volatile ExtraDataCache instance;

    SoftReference<List<ExtraDataBean>> extraData;

    private ExtraDataCache() {
    }

    /**
     * 获取单例对象
     */
    public final static ExtraDataCache getInstance() {
        if (instance == null) {
            synchronized (ExtraDataCache.class) {
                if (instance == null) {
                    instance = new ExtraDataCache();
                }
            }
        }
        return instance;
    }

    /***扩展数据****************************************************************************************/
    // 解析扩展数据
    public List<ExtraDataBean> parseExtraData(JSONObject jsonObject) {
        List<ExtraDataBean> beans = new ArrayList<>();
        if (null != jsonObject) {
            // optString gives "" for a missing dataValue, and a string that is not a JSON object
            // makes toJsonObject return null; both cases return an empty list.
            String jsonString = jsonObject.optString("dataValue");
            if (!LText.empty(jsonString)) {
                JSONObject extraObject = super.toJsonObject(jsonString);
                if (null != extraObject && extraObject.length() > 0) {
                    Iterator<String> keys = extraObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        ExtraDataBean bean = new ExtraDataBean();
                        bean.extKey = key;
                        Object dataObj = extraObject.opt(key);
                        if (dataObj instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) dataObj;
                            // Only the first element decides the format. For a string array the
                            // brackets are cut and every double quote removed, so ["a","b"]
                            // becomes a,b; other arrays keep their JSON text, e.g. [1,2] stays
                            // [1,2]. Non-array values go through string concatenation, so 3
                            // becomes "3".
                            boolean isStringType = jsonArray.length() > 0 && jsonArray.opt(0) instanceof String;
                            String jsonStr = jsonArray.toString();
                            if (isStringType) {
                                bean.extValue = jsonStr.substring(1, jsonStr.length() - 1).replace("\"", "");
                            } else {
                                bean.extValue = jsonStr;
                            }
                        } else {
                            bean.extValue = dataObj + "";
                        }
                        beans.add(bean);
                    }
                }
            }
        }
        return beans;
    }

    // 解析扩展数据
    public List<ExtraDataBean> parseExtraDataObject(JSONObject extraObject) {
        List<ExtraDataBean> beans = new ArrayList<>();
        // Applies the same conversion as parseExtraData to the object itself; a null or empty
        // object gives an empty list.
        if (null != extraObject && extraObject != null && extraObject.length() > 0) {
            Iterator<String> keys = extraObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                ExtraDataBean bean = new ExtraDataBean();
                bean.extKey = key;
                Object dataObj = extraObject.opt(key);
                if (dataObj instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) dataObj;
                    boolean isStringType = jsonArray.length() > 0 && jsonArray.opt(0) instanceof String;
                    String jsonStr = jsonArray.toString();
                    if (isStringType) {
                        bean.extValue = jsonStr.substring(1, jsonStr.length() - 1).replace("\"", "");
                    } else {
                        bean.extValue = jsonStr;
                    }
                } else {
                    bean.extValue = dataObj + "";
                }
                beans.add(bean);
            }
        }
        return beans;
    }

    // 保存扩展数据
    public boolean saveExtraData(List<ExtraDataBean> list, float version) {
        // fastjson serializes the beans as they are; an empty list is not stored and the call
        // returns false.
        return super.saveList(list, "key_mmvk_extra_data_list", version);
    }

    // 获取扩展数据
    public List<ExtraDataBean> getExtraData() {
        return super.readList(extraData, "key_mmvk_extra_data_list", ExtraDataBean.class);
    }

    // 查找扩展数据
    public ExtraDataBean findExtraData(final String key) {
        List<ExtraDataBean> list = new ArrayList<>();
        if (extraData != null && LList.isEmpty(extraData.get())) {
            list = extraData.get();
        } else {
            list = getExtraData();
        }
        if (list != null) {
            for (ExtraDataBean bean : list) {
                // Returns the first bean whose extKey equals key, or null when none matches or the
                // list is null.
                if (bean.extKey.equals(key)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 获取扩展数据
     *
     * @param extKeys 扩展数据的key
     * @return 层级化后的列表
     */
    public List<LevelBean> getExtraLevels(String extKeys) {
        List<LevelBean> list;
        // Never returns null: an empty list comes back when the key is missing or its value cannot
        // be parsed as a JSON array.
        ExtraDataBean extraDataBean = findExtraData(extKeys);

        if (extraDataBean != null) {
            list = parseLevels(extraDataBean.extValue);
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * 解析层级信息
     *
     * @param jsonArrayStr json数组字符串
     * @return 层级数据
     */
    protected ArrayList<LevelBean> parseLevels(String jsonArrayStr) {
        ArrayList<LevelBean> list = null;
        try {
            // A malformed string throws before the list exists, so null is returned. getJSONObject
            // throws on a non-object element, so "[{...}, 5]" returns only the beans parsed before
            // it.
            JSONArray jsonlist = new JSONArray(jsonArrayStr);
            final int length = jsonlist.length();
            list = new ArrayList<LevelBean>(length);
            for (int i = 0; i < length; i++) {
                JSONObject json = jsonlist.getJSONObject(i);
                if (json != null) {
                    LevelBean info = new LevelBean();
                    info.parseJson(json);
                    list.add(info);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /***扩展数据****************************************************************************************/

    @Override
    public List<ExtraDataBean> parseList(JSONArray jsonArray, int zeroLevel, int targetType) {
        // Replaces the inherited JSON-array parser with one that returns null; beans here come
        // from parseExtraData or parseExtraDataObject instead.
        return null;
    }
}
