/*
 * Holds the list page's filter selections (sort type, district, subway, distance, keywords and
 * chosen filters) as mutable state that callers set and read. reset returns every field to its
 * default, and getAreaSummary derives the area label from the three area selections.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页的筛选状态：排序、区域（商圈/地铁/距离）、关键词、筛选条件
 */
public class FilterManager {
    private int sortType;
    private LevelBean district;
    private LevelBean subway;
    private DistanceLocationBean distance;
    private ArrayList<String> keywords;
    /**
     * Never null, because reset and setSelectedFilters both replace it with a list, so callers can
     * iterate it without a check; keywords, by contrast, may be null.
     */
    private ArrayList<FilterBean> selectedFilters = new ArrayList<>();

    public void reset() {
        sortType = 0;
        district = null;
        subway = null;
        distance = null;
        keywords = null;
        selectedFilters = new ArrayList<>();
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public LevelBean getDistrict() {
        return district;
    }

    public void setDistrict(LevelBean district) {
        this.district = district;
    }

    public LevelBean getSubway() {
        return subway;
    }

    public void setSubway(LevelBean subway) {
        this.subway = subway;
    }

    public DistanceLocationBean getDistance() {
        return distance;
    }

    public void setDistance(DistanceLocationBean distance) {
        this.distance = distance;
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * Returns the held list itself, so changes the caller makes alter the stored selection.
     */
    public ArrayList<FilterBean> getSelectedFilters() {
        return selectedFilters;
    }

    public void setSelectedFilters(List<FilterBean> filters) {
        // The incoming list is copied into a new ArrayList, and null becomes an empty list.
        selectedFilters = filters != null ? new ArrayList<>(filters) : new ArrayList<FilterBean>();
    }

    /**
     * 区域标签的 [名称, 选中数]：商圈、地铁、距离依次取第一个有选中子项的，
     * 名称为第一个子项名（无子项时为所选城市/线路名），都没有时名称为空、数为 0
     */
    public Object[] getAreaSummary() {
        // Sub-levels are checked in district, subway, distance order. For example, a district with
        // no sub-levels and a subway with sub-levels [A, B] gives ["A", 2]. With no sub-levels
        // anywhere, the fallback uses the district name, then the subway name; distance is never a
        // fallback.
        LevelBean[] levels = {district, subway, distance != null ? distance.distance : null};
        for (LevelBean level : levels) {
            if (level != null && !LList.isEmpty(level.subLevelModeList)) {
                return new Object[]{level.subLevelModeList.get(0).name, level.subLevelModeList.size()};
            }
        }
        if (district != null) {
            return new Object[]{district.name, 0};
        }
        if (subway != null) {
            return new Object[]{subway.name, 0};
        }
        return new Object[]{null, 0};
    }
}
