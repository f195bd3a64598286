/*
 * Builds the condition rows of a job-list filter from a BrandJobListV2Response and appends each
 * row to the caller's list. The position rows use id 0, city uses 1, experience 2 and salary 3.
 * Each row is added only when its source list is non-empty, and the order of calls decides the
 * order of the rows. The city row merges recommended, hot and common cities and may insert the
 * user's located city. It gains letter labels and multi-select when at least five common cities
 * remain.
 */
package com.mitera.bradelia.module.company.filter;

import android.text.TextUtils;

import com.mitera.bradelia.module.company.entity.CodeNamePair;
import com.mitera.bradelia.module.company.views.ConditionSelector;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.CityHelper;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bradelia.api.BrandJobListV2Response;

/**
 * 用于构建公司职位列表的筛选选项
 */
public class JobFilterOptionsBuilder {

    /**
     * Supplied by the caller; the builder only appends to it and never clears it.
     */
    private final List<ConditionSelector.ConditionItem> items;

    public JobFilterOptionsBuilder(List<ConditionSelector.ConditionItem> items) {
        this.items = items;
    }

    /**
     * Returns the added item, or null when position1List is empty. It differs from addJobOption
     * only in using an empty name.
     */
    public ConditionSelector.ConditionItem addDefaultJobOption(BrandJobListV2Response response) {
        List<CodeNamePair> positions = response.position1List;
        if (LList.getCount(positions) > 0) {
            ConditionSelector.ConditionItem option = ConditionSelector.ConditionItem.builder().setName("").setId(0).setCodePairs(positions).build();
            items.add(option);
            return option;
        }

        return null;
    }


    public ConditionSelector.ConditionItem addJobOption(BrandJobListV2Response response, String positionName) {
        List<CodeNamePair> positions = response.position1List;
        if (LList.getCount(positions) > 0) {
            ConditionSelector.ConditionItem option = ConditionSelector.ConditionItem.builder().setName(positionName).setId(0).setCodePairs(positions).build();
            items.add(option);
            return option;
        }

        return null;
    }

    /**
     * Changes the response in place. Recommended and hot entries get firstChar and groupName
     * overwritten, the located city may be inserted into recommendList, and the first common city
     * may be removed.
     */
    public void addCityOptions(BrandJobListV2Response response) {
        if (response.cityLists == null) return;
        List<CodeNamePair> cityList = new ArrayList<>();
        List<CodeNamePair> recommendCityList = response.cityLists.recommendList;
        // The result is dereferenced directly, so getLocationCity must not return null here.
        LevelBean locationBean = CityHelper.getLocationCity();

        CodeNamePair currentLocationCity = new CodeNamePair(locationBean.code, locationBean.name, null);
        currentLocationCity.groupName = "";
        if (LList.getCount(recommendCityList) > 0) {
            boolean isNeedAlterCurrentLocationPosition = false;
            for (CodeNamePair recommendCity : recommendCityList) {
                recommendCity.firstChar = null;
                recommendCity.groupName = "";
                // Detects whether the located city is already among the recommendations, so it is
                // not added twice. With location 101, the list [101, 102] is kept as is, while
                // [102, 103] becomes [location, 102, 103].
                if(isLocationValid(locationBean) && locationBean.code == recommendCity.code) {
                    isNeedAlterCurrentLocationPosition = true;
                }
            }
            if (isLocationValid(locationBean) && !isNeedAlterCurrentLocationPosition) {
                recommendCityList.add(0, currentLocationCity);
            }
            cityList.addAll(recommendCityList);
        } else if (isLocationValid(locationBean) && LList.getCount(response.cityLists.commonCity) > 5) {
            cityList.add(currentLocationCity);
        }

        List<CodeNamePair> hotCity = response.cityLists.hotCity;
        if (LList.getCount(hotCity) > 0) {
            for (CodeNamePair codeNamePair : hotCity) {
                codeNamePair.firstChar = "";
                codeNamePair.groupName = "";
            }
            cityList.addAll(hotCity);
        }

        CodeNamePair location = null;
        List<CodeNamePair> commonCitys = response.cityLists.commonCity;
        if (LList.getCount(commonCitys) > 0) {
            String firstCharName = commonCitys.get(0).name;
            if ("".equals(firstCharName) || "".equals(firstCharName)) {
                // A matching first common city is taken out and later placed at index 0 of
                // cityList, ahead of the recommended and hot cities.
                location = commonCitys.remove(0);
            }
            cityList.addAll(commonCitys);
            if (location != null) {
                cityList.add(0, location);
            }
        }


        if (LList.getCount(cityList) > 0) {
            ConditionSelector.ConditionItem.ConditionItemBuilder conditionItemBuilder = ConditionSelector.ConditionItem.builder().setName("").setId(1).setCodePairs(cityList);
            ArrayList<String> firstCharArr = new ArrayList<>();
            // commonCitys is the list after any removal, so the count that enables labels excludes
            // that first entry.
            if (LList.getCount(commonCitys) >= 5) {
                collectFirstChars(commonCitys, firstCharArr);
                conditionItemBuilder.setLabels(firstCharArr).setMultiSelect(true);
            }
            items.add(conditionItemBuilder.build());
        }
    }

    /**
     * A location counts only if it has a positive code and a non-empty name; a code of 0 fails.
     */
    private boolean isLocationValid(LevelBean bean) {
        return bean.code > 0 && !TextUtils.isEmpty(bean.name);
    }

    /**
     * Collects the distinct non-empty firstChar values through a set, sorts them in natural String
     * order, then prepends a leading label. For example, firstChar values B, A, B give [leading,
     * A, B].
     */
    private void collectFirstChars(List<CodeNamePair> commonCitys, List<String> firstCharArr) {
        Set<String> chars = new HashSet<>();
        for (CodeNamePair cityInfo : commonCitys) {
            if (cityInfo != null && !TextUtils.isEmpty(cityInfo.firstChar)) {
                chars.add(cityInfo.firstChar);
            }
        }

        firstCharArr.addAll(chars);
        Collections.sort(firstCharArr);
        firstCharArr.add(0, "");
    }

    /**
     * Adds a single row with id 2 when experienceList has any entries; otherwise nothing is added.
     */
    public void addExperienceOptions(BrandJobListV2Response response) {
        List<CodeNamePair> experiences = response.experienceList;
        if (LList.getCount(experiences) > 0) {
            items.add(ConditionSelector.ConditionItem.builder().setName("").setId(2).setCodePairs(experiences).build());
        }
    }

    /**
     * Same pattern as the experience row, using salaryList and id 3.
     */
    public void addSalaryOptions(BrandJobListV2Response response) {
        List<CodeNamePair> salaries = response.salaryList;
        if (LList.getCount(salaries) > 0) {
            items.add(ConditionSelector.ConditionItem.builder().setName("").setId(3).setCodePairs(salaries).build());
        }
    }
}
