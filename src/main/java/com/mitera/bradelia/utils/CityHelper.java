/*
 * Groups city levels by first letter behind an optional hot-city group, and wraps the stored
 * location as a city level.
 */
package com.mitera.bradelia.utils;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表分组
 */
public class CityHelper {

    /**
     * 热门城市一组在前，其余城市按首字母（列表已按首字母排好）依次分组
     */
    public static List<LevelBean> merge(List<LevelBean> allCities, List<LevelBean> hotCities) {
        List<LevelBean> groups = new ArrayList<>();
        if (!LList.isEmpty(hotCities)) {
            LevelBean hot = new LevelBean(0, "热门城市");
            hot.firstChar = "热门";
            // Copies the hot list so later changes to the caller's list do not change the group;
            // the city objects themselves are shared.
            hot.subLevelModeList = new ArrayList<>(hotCities);
            groups.add(hot);
        }
        if (allCities != null) {
            LevelBean group = null;
            for (LevelBean city : allCities) {
                // Only adjacent cities merge: firstChar values beijing, Baoding, chengdu and empty
                // give groups B with two cities, C and #, while unsorted B, C, B input gives two B
                // groups.
                String first = LText.empty(city.firstChar) ? "#" : city.firstChar.substring(0, 1).toUpperCase();
                if (group == null || !first.equals(group.firstChar)) {
                    group = new LevelBean(0, first);
                    group.firstChar = first;
                    group.subLevelModeList = new ArrayList<>();
                    groups.add(group);
                }
                group.subLevelModeList.add(city);
            }
        }
        return groups;
    }

    /**
     * 当前定位城市（未定位时编码为 0、名称为空）
     */
    public static LevelBean getLocationCity() {
        LocationService.LocationBean location = LocationService.currentLocation;
        if (location == null) {
            return new LevelBean(0, "");
        }
        // Uses localCityCode, not cityCode, converted by LText.getLong.
        return new LevelBean(LText.getLong(location.localCityCode), location.city == null ? "" : location.city);
    }
}
