/*
 * Loads base data from app assets and converts network base-data beans into the app's LevelBean
 * and FilterBean trees. Asset text is read by readAssetFile, turned to null when empty by
 * readAssetFileOrNull and parsed by readAssetJson; failures along that path are reported as
 * action_basedata_exception events carrying the file name. The to...Beans methods walk a list of
 * source beans and build nested trees, giving top items structIndex 1, each child one more than
 * its parent, and each child the parent's entityId as parentId. The string helpers split and join
 * separated word lists.
 */
package com.selrara.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.CityBean;
import net.bradelia.api.bean.CodeAndNameBean;
import net.bradelia.api.bean.FilterConfigBean;
import net.bradelia.api.bean.IndustryConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDataUtils {
    /**
     * Lines are appended with no separator, so an asset holding "a\nb" comes back as "ab". Any
     * Throwable is caught and reported; the result is null only when the failure comes before the
     * buffer exists, otherwise whatever was read so far is returned.
     */
    public static String readAssetFile(String fileName, Context context) {
        // 文件打开
        AssetManager assetMngr = context.getAssets();
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuffer sb = null;
        try {
            is = assetMngr.open(fileName);
            // 读取文件内容
            int size = is.available();
            // available() only sizes the buffer's first capacity; the read loop does not rely on
            // it being the full length.
            sb = new StringBuffer(size);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_getfile_fail")
                    .addParam("p3", e.toString())
                    .addParam("p2", fileName)
                    .commit();
        } finally {
            // Closing the buffered reader also closes the wrapped reader and asset stream; the
            // nested finally still tries isr when br.close() throws.
            try {
                if (br != null)
                    br.close();
            } catch (Exception e) {
            } finally {
                try {
                    if (isr != null)
                        isr.close();
                } catch (IOException e) {
                }
            }
        }
        // the file could not be opened
        return sb == null ? null : sb.toString();
    }

    /**
     * Folds the empty string into null so callers need to test only one case.
     */
    public static String readAssetFileOrNull(String fileName, Context context) {
        String result = readAssetFile(fileName, context);
        if (TextUtils.isEmpty(result)) {
            result = null;
        }
        return result;

    }

    public static JSONObject readAssetJson(String fileName, Context context) {
        JSONObject json = null;
        String result = BaseDataUtils.readAssetFileOrNull(fileName, context);

        // A null result is returned as null without parsing; only JSONException is caught.
        if (result == null) {
            return null;
        }
        // Malformed text is reported under type_getjson_fail with the file name and gives null.
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_getjson_fail")
                    .addParam("p3", e.toString())
                    .addParam("p2", fileName)
                    .commit();
            json = null;
        }
        return json;
    }

    /**
     * Same parse as readAssetJson but for a string in hand; title only labels the reported event,
     * and null is returned when parsing fails.
     */
    public static JSONObject parseJsonObject(String jsonStr, String title) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            jsonObject = null;
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_getjson_fail")
                    .addParam("p2", title)
                    .addParam("p3", e.toString())
                    .commit();
        }
        return jsonObject;
    }

    /**
     * split is a regular expression, so a dot or pipe must be escaped. The -1 limit keeps trailing
     * empty parts: "a,,b," split on "," gives ["a","","b",""]. Null or empty content gives an
     * empty list.
     */
    public static List<String> splitString(String content, String split) {
        List<String> strings = new ArrayList<>();

        if (!TextUtils.isEmpty(content)) {
            strings = new ArrayList<>();
            String[] strArray = content.split(split, -1);
            for (int i = 0; i < strArray.length; i++) {
                strings.add(strArray[i]);
            }
        }
        return strings;
    }

    /**
     * Only swaps the argument order for joinWords.
     */
    public static String joinStrings(List<String> items, String split) {
        return joinWords(split, items);
    }

    /**
     * A null list gives null, not an empty list, and each city becomes a tree whose top level has
     * structIndex 1. Unlike the other list converters nothing is caught here, so a null element
     * throws to the caller.
     */
    public static List<LevelBean> toCityLevelBeans(List<CityBean> data) {
        List<LevelBean> items = null;
        if (data != null) {
            items = new ArrayList<>(data.size());
            for (CityBean item : data) {
                items.add(toCityLevelBean(item, 1));
            }
        }
        return items;
    }

    /**
     * Null input gives null. The list is created before the loop, so if a conversion throws, for
     * example on a null element, the event is reported and the items converted before it are
     * returned.
     */
    public static List<LevelBean> toCodeNameLevelBeans(List<CodeAndNameBean> data) {
        List<LevelBean> items = null;
        try {
            if (data != null) {
                items = new ArrayList<>(data.size());
                for (CodeAndNameBean item : data) {
                    items.add(toCodeNameLevelBean(item, 1));
                }
            }
        } catch (Exception e) {
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_parsejson_net_fail")
                    .addParam("p2", "\u89e3\u6790\u7f51\u7edc\u57fa\u7840\u6570\u636e\u5931\u8d25")
                    .addParam("p3", "codeAndName")
                    .commit();
        }
        return items;
    }

    /**
     * Same failure rule as toCodeNameLevelBeans: null input gives null, and an exception mid-loop
     * leaves the items built so far.
     */
    public static List<LevelBean> toIndustryLevelBeans(List<IndustryConfigBean> data) {
        List<LevelBean> items = null;
        try {
            if (data != null) {
                items = new ArrayList<>(data.size());
                for (IndustryConfigBean item : data) {
                    items.add(toIndustryLevelBean(item, 1));
                }
            }
        } catch (Exception e) {
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_parsejson_net_fail")
                    .addParam("p2", "\u89e3\u6790\u7f51\u7edc\u57fa\u7840\u6570\u636e\u5931\u8d25")
                    .addParam("p3", "industryConfig")
                    .commit();
        }
        return items;
    }

    /**
     * Always returns a list, never null. A null element adds a null entry because toFilterBean
     * returns null for it, and an exception stops the loop and keeps the entries already added.
     */
    public static List<FilterBean> toFilterBeans(List<FilterConfigBean> data) {
        List<FilterBean> items = new ArrayList<>();
        try {
            if (data != null && data.size() > 0) {
                int len = data.size();
                for (int i = 0; i < len; i++) {
                    FilterBean item = toFilterBean(data.get(i), 1);
                    items.add(item);
                }

            }
        } catch (Exception e) {
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_parsejson_net_fail")
                    .addParam("p2", "\u89e3\u6790\u7f51\u7edc\u57fa\u7840\u6570\u636e\u5931\u8d25")
                    .addParam("p3", "FilterBean")
                    .commit();
        }
        return items;
    }

    /**
     * Recurses through subFilterConfigModel, adding one to structIndex per level. If a child
     * throws, including a null child whose parentId cannot be set, the event is reported and this
     * item is returned with the children added before it.
     */
    public static FilterBean toFilterBean(FilterConfigBean data, int structIndex) {
        FilterBean item = null;
        if (data == null) {
            item = null;
        } else {
            item = new FilterBean(data.code, data.name, data.paramName);
            try {
                item.tip = data.tip;
                item.structIndex = structIndex;
                List<FilterConfigBean> subFilterConfigModel = data.subFilterConfigModel;
                if (subFilterConfigModel != null) {
                    int len = subFilterConfigModel.size();
                    for (int i = 0; i < len; i++) {
                        FilterConfigBean subItemBean = subFilterConfigModel.get(i);
                        FilterBean subItem = toFilterBean(subItemBean, structIndex + 1);
                        subItem.parentId = item.entityId;
                        item.subFilterConfigModel.add(subItem);
                    }

                }
            } catch (Exception e) {
                ApmAnalyzer.create()
                        .setActionAndType("action_basedata_exception", "type_parsejson_net_fail")
                        .addParam("p2", "\u89e3\u6790\u7f51\u7edc\u57fa\u7840\u6570\u636e\u5931\u8d25")
                        .addParam("p3", "FilterConfigBean")
                        .commit();
            }
        }
        return item;
    }

    /**
     * Sets only code, name and structIndex; null data throws NullPointerException, which the list
     * methods catch.
     */
    private static LevelBean toCodeNameLevelBean(CodeAndNameBean data, int structIndex) {
        LevelBean item = null;
        item = new LevelBean();
        item.code = data.code;
        item.name = data.name;
        item.structIndex = structIndex;
        return item;
    }

    /**
     * Children are built with toCodeNameLevelBean, which never recurses, so this tree is at most
     * two levels deep. firstChar is set to an empty string rather than copied, and with no sub
     * list subLevelModeList is not touched.
     */
    private static LevelBean toIndustryLevelBean(IndustryConfigBean data, int structIndex) {
        LevelBean item = new LevelBean();
        item.code = data.code;
        item.name = data.name;
        item.firstChar = "";
        item.structIndex = structIndex;
        List<CodeAndNameBean> subLevelModelList = data.subLevelModelList;
        if (subLevelModelList != null) {
            int len = subLevelModelList.size();
            List<LevelBean> subList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                CodeAndNameBean sourceItem = subLevelModelList.get(i);
                LevelBean subItem = toCodeNameLevelBean(sourceItem, structIndex + 1);
                subItem.parentId = item.entityId;
                subList.add(subItem);
            }
            item.subLevelModeList = subList;
        }
        return item;
    }

    /**
     * Recurses to any depth: a province at structIndex 1 gives cities at 2 and their districts at
     * 3. Each child copies entity.entityId into its parentId.
     */
    public static LevelBean toCityLevelBean(CityBean item, int structIndex) {
        LevelBean entity = new LevelBean();
        entity.code = item.code;
        entity.name = item.name;
        entity.mark = item.mark;
        entity.positionType = item.positionType;
        entity.firstChar = item.firstChar;
        entity.structIndex = structIndex;
        List<CityBean> subLevelModelList = item.subLevelModelList;
        if (subLevelModelList != null) {
            int len = subLevelModelList.size();
            List<LevelBean> subLevelList = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                CityBean sourceItem = subLevelModelList.get(i);
                LevelBean subItem = toCityLevelBean(sourceItem, structIndex + 1);
                subItem.parentId = entity.entityId;
                subLevelList.add(subItem);
            }
            entity.subLevelModeList = subLevelList;
        }
        return entity;
    }

    /**
     * Empty or null items are skipped, and a separator follows every kept item that is not at the
     * last index, so ["a","","b"] joined with "," gives "a,b". A null or empty list gives an empty
     * string.
     */
    public static String joinWords(String split, List<String> items) {
        StringBuilder word = new StringBuilder();
        if (!LList.isEmpty(items)) {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                String item = items.get(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                if (i == len - 1) {
                    // 最后1个
                    word.append(item);
                } else {
                    word.append(item);
                    word.append(split);
                }
            }
        }

        return word.toString();
    }

}
