/*
 * Builds the sectioned city list for a city picker and keeps a short most-recently-used city list
 * in preferences. buildCityList must run before recordUsedCity, because it fills the locationLevel
 * and usedCities fields that recordUsedCity reads and rewrites; usedCities is null until then. The
 * list stacks an optional "used cities" header, the located city and the saved cities, then a "hot
 * cities" header with the children of the top-level entry whose code is 0. Saved cities are kept
 * as a JSON array of code/name objects under one preference key.
 */
package com.mitera.bradelia.module.main;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityHistory {
    private Activity activity;
    private LevelBean locationLevel;
    private List<LevelBean> usedCities;

    public CityHistory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new list in which header rows have code -1. With a located city, the saved cities
     * are shown; without one, they are read into usedCities but left out of the result. Example: a
     * location, two saved cities, and a hot group of five children with one code-0 child give
     * 1+1+2+1+4 = 9 items.
     */
    public List<LevelBean> buildCityList(List<LevelBean> originalCityListWithoutOverSeas) {
        List<LevelBean> cityItems = new ArrayList<>();
        LocationService.LocationBean location = LocationService.lastLocation;
        // 定位城市
        if (location != null && !TextUtils.isEmpty(location.city) && !TextUtils.isEmpty(location.localCityCode)) {
            // Kept in a field so recordUsedCity can skip the located city and lower its cap.
            locationLevel = new LevelBean();
            locationLevel.name = location.city;
            locationLevel.code = LText.getLong(location.localCityCode);
            locationLevel.paramName = "locationCity";
            cityItems.add(locationLevel);
        }

        // 常用城市
        usedCities = new ArrayList<>();
        // Elements that are not objects are skipped. Text that cannot be parsed throws in the
        // JSONArray constructor and leaves usedCities empty.
        String usedListStr = SP.get().getString("com.mitera.bradelia.ALWAYS_USED_LIST");
        if (!TextUtils.isEmpty(usedListStr)) {
            try {
                JSONArray usedArray = new JSONArray(usedListStr);
                int length = usedArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject usedObj = usedArray.optJSONObject(i);
                    if (usedObj != null) {
                        LevelBean usedLevel = new LevelBean();
                        usedLevel.code = usedObj.optLong("code");
                        usedLevel.name = usedObj.optString("name");
                        usedCities.add(usedLevel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!cityItems.isEmpty()) { // 只要有定位城市，就一定要展示常用城市
            // Inserted at index 0, so the header sits above the located city rather than between
            // it and the saved cities.
            cityItems.add(0, new LevelBean(-1L, "常用城市"));
            cityItems.addAll(usedCities);
        }

        // 热门城市
        LevelBean contLevel = null;
        // The hot-city group is the first non-null top-level entry with code 0.
        for (LevelBean level : originalCityListWithoutOverSeas) {
            if (level != null && level.code == 0) {
                contLevel = level;
                break;
            }
        }
        if (contLevel != null && !LList.isEmpty(contLevel.subLevelModeList)) {
            cityItems.add(new LevelBean(-1L, "热门城市"));
            List<LevelBean> subLevelModeList = contLevel.subLevelModeList;

            // 剔除 code 为 0 的子项
            for (Iterator<LevelBean> it = subLevelModeList.iterator(); it.hasNext(); ) {
                // Only the first code-0 child is removed, and it is removed from the caller's own
                // group, so later calls find it already gone.
                if (it.next().code == 0) {
                    it.remove();
                    break;
                }
            }

            cityItems.addAll(subLevelModeList);
        }

        return cityItems;
    }

    /**
     * Moves level to the front of usedCities, matching duplicates by code, then saves. Example
     * without a located city: [A,B,C,D] plus C gives [C,A,B,D]; adding a new E gives [E,A,B,C,D],
     * trimmed to [E,A,B,C].
     */
    public void recordUsedCity(LevelBean level) {
        if (level == null) {
            return;
        }

        if (locationLevel != null && locationLevel.code == level.code) { // 已经有定位城市，就不需要再做保存
            return;
        }

        // 已在列表中，先移除
        for (Iterator<LevelBean> it = usedCities.iterator(); it.hasNext(); ) {
            LevelBean city = it.next();
            if (city.code == level.code) {
                it.remove();
                break;
            }
        }

        // 将其插在列表第一位
        int maxCount = locationLevel == null ? 4 : 3; // 没有定位城市时，常用城市多保存一个
        usedCities.add(0, level);
        if (usedCities.size() > maxCount) {
            usedCities = usedCities.subList(0, maxCount);
        }

        // Entries with a code of 0 or below are left out of the saved text only; they stay in
        // usedCities in memory.
        String usedList = serializeUsedCities();
        if (!TextUtils.isEmpty(usedList)) {
            SP.get().putString("com.mitera.bradelia.ALWAYS_USED_LIST", usedList);

        }
    }

    /**
     * Writes each city as {code, name}, skipping null cities and non-positive codes, so an empty
     * list yields "[]".
     */
    private String serializeUsedCities() {
        JSONArray usedArray = new JSONArray();
        for (LevelBean city :
                usedCities) {
            if (city != null && city.code > 0) {
                JSONObject usedObj = new JSONObject();
                try {
                    usedObj.put("code", city.code);
                    usedObj.put("name", city.name);
                    usedArray.put(usedObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return usedArray.toString();
    }
}
