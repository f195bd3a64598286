/*
 * Turns an AdvancedSearchBean into two outputs: a list of FilterBean chips for a CommendView, and
 * a JSON request body. buildFilters reads the bean, reports the company tip, city, and first
 * position to the callback, rebuilds the shared filters list, and hands it to showFilters.
 * applyFilters does the reverse: it resets each filter field on the bean, then writes back
 * whichever categories the incoming list carries. toJsonParams serializes the bean; it sends the
 * full parameter set, or only the job id when a gray feature is on and the user has neither
 * applied filters nor added a company query.
 */
package com.mitera.bradelia.module.commend.filter;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.commend.entity.manager.FilterBeanManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.wheelview.AdvanceSearchAgeWheelView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilterBuilder {

    /**
     * Shared, mutable search state: applyFilters and addCompanyQuery write into it, and
     * buildFilters and toJsonParams read it, so the order of those calls decides what is shown and
     * sent.
     */
    private AdvancedSearchBean searchBean;
    private CommendView callback;
    /**
     * Reused across calls: buildFilters and applyFilters clear and refill it in place, and
     * getFilters and showFilters hand out this same list.
     */
    private ArrayList<FilterBean> filters = new ArrayList<>();
    /**
     * Set only by applyFilters and never cleared here, so after the first apply, toJsonParams
     * always takes the full-parameter branch.
     */
    private boolean filterApplied;
    /**
     * Maps work-year codes to display labels; -1 and -3 are special codes, and 11 is the top
     * bucket. Looking up a code not put here yields null as the label.
     */
    private final SparseArray<String> levelLabels = new SparseArray<>();

    public SearchFilterBuilder(AdvancedSearchBean searchBean, CommendView callback) {

        levelLabels.put(-1, "不限");
        levelLabels.put(-3, "在校/应届生");
        levelLabels.put(1, "1年");
        levelLabels.put(2, "2年");
        levelLabels.put(3, "3年");
        levelLabels.put(4, "4年");
        levelLabels.put(5, "5年");
        levelLabels.put(6, "6年");
        levelLabels.put(7, "7年");
        levelLabels.put(8, "8年");
        levelLabels.put(9, "9年");
        levelLabels.put(10, "10年");
        levelLabels.put(11, "10年以上");
        this.searchBean = searchBean;
        this.callback = callback;
    }

    public void setSearchBean(AdvancedSearchBean searchBean) {
        this.searchBean = searchBean;
    }

    public AdvancedSearchBean getSearchBean() {
        return searchBean;
    }

    /**
     * Does nothing when no bean is set. Otherwise the callback receives the tip, city and position
     * first, then one showFilters call once every category has been added, so the list it sees is
     * complete.
     */
    public void buildFilters() {
        if (searchBean == null) {
            return;
        }
        filters.clear();
        AdvancedSearchBean.PQuery companyQuery = LList.getElement(searchBean.companyNames, 0);
        if (companyQuery != null) {
            callback.showTip(companyQuery.query);
        }
        dispatchCityName();
        dispatchPosition();
        addDegreeFilter();
        addWorkFilters();
        addPositionStatusFilter();
        addJobRequirementFilter();
        addSwitchFreqFilter();
        addGenderFilter();
        dispatchFilters();
    }

    private void dispatchFilters() {
        callback.showFilters(filters);
    }

    /**
     * Falls back to the default label unless the first city has a non-empty name and a non-zero
     * code. Longer names are cut to four characters, so a six-character name shows only its first
     * four.
     */
    public void dispatchCityName() {
        LevelBean levelBean = LList.getElement(searchBean.cityList, 0);
        String cityName = "全国";
        if (levelBean != null && !TextUtils.isEmpty(levelBean.name) && !(levelBean.code == 0)) {
            cityName = LText.empty(levelBean.name) ? "全国" : levelBean.name;
            if (cityName.length() > 4) {
                cityName = cityName.substring(0, 4);
            }
        }
        // The city label goes to the callback through showError.
        callback.showError(cityName);
    }

    private void dispatchPosition() {
        LevelBean position = getFirstPosition();
        callback.showLevel(position);
    }

    /**
     * Returns null when the position list yields no first element; dispatchPosition passes that
     * null on to showLevel unchanged.
     */
    public LevelBean getFirstPosition() {
        return LList.getElement(searchBean.positionList, 0);
    }

    /**
     * The degree chip is left out only when both ends are at their widest: the low end is JUNIOR
     * or 201 and the high end is Doctor or 201. Any narrower pair adds the low and high entries in
     * that order, which applyFilters later reads back by index.
     */
    private void addDegreeFilter() {
        FilterBean filterItem = new FilterBean(4, "学历", "degree");
        long lowDegree = searchBean.lowDegree.code;
        long highDegree = searchBean.highDegree.code;
        if (!((lowDegree == EducateExpUtil.EducateExperience.JUNIOR.index || lowDegree == 201) &&
                (highDegree == EducateExpUtil.EducateExperience.Doctor.index || highDegree == 201))) {
            FilterBean degree1 = new FilterBean(lowDegree, searchBean.lowDegree.name);
            FilterBean degree2 = new FilterBean(highDegree, searchBean.highDegree.name);
            filterItem.subFilterConfigModel.add(degree1);
            filterItem.subFilterConfigModel.add(degree2);
            filters.add(filterItem);
        }
        FilterBean schoolFilterItem = new FilterBean(5, "院校要求", "school");
        // The school chip's sub-items are the bean's own schoolRequiresEx entries, not copies of
        // them.
        if (LList.getCount(searchBean.schoolRequiresEx) > 0) {
            schoolFilterItem.subFilterConfigModel.addAll(searchBean.schoolRequiresEx);
            filters.add(schoolFilterItem);
        }

    }

    public ArrayList<FilterBean> getFilters() {
        return filters;
    }

    private void addWorkFilters() {
        int lowYear = searchBean.lowerYear;
        int highYear = searchBean.higherYear;
        // -1 means no limit; -3 up to 11 covers the full range
        if (!(lowYear == -1
                || (lowYear == -3 && highYear == 11))) {
            FilterBean filterItem = new FilterBean(1, "工作年限", "workYear");
            filterItem.subFilterConfigModel.add(new FilterBean(lowYear, levelLabels.get(lowYear)));
            filterItem.subFilterConfigModel.add(new FilterBean(highYear, levelLabels.get(highYear)));
            filters.add(filterItem);
        }

        int lowSalary = searchBean.lowSalary;
        int highSalary = searchBean.highSalary;
        // A chip appears when the low end is above 1, or when the high end is under 200 and above
        // the low end. So 1 to 200 adds nothing, while 3 to 200 and 1 to 50 each add one.
        if ((lowSalary > 1 ||
                (highSalary < 200 && highSalary > lowSalary))) {
            FilterBean filterItem = new FilterBean(2, "期望薪资", "workSalary");
            filterItem.subFilterConfigModel.add(new FilterBean(lowSalary, lowSalary + "K"));
            filterItem.subFilterConfigModel.add(new FilterBean(highSalary, highSalary + "K"));
            filters.add(filterItem);
        }

        int lowAge = searchBean.lowAge;
        int highAge = searchBean.highAge;
        // The age chip is added only when both bounds lie inside LEVEL_LOW's start..end and they
        // are not exactly that full span. An upper bound equal to LEVEL_LOW.end gets an "and
        // above" suffix.
        if (!(lowAge < AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.start || highAge > AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.end)
                && !(lowAge == AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.start && highAge == AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.end)) {
            FilterBean lowAgeBean = new FilterBean(3, "年龄", "workAge");
            lowAgeBean.subFilterConfigModel.add(new FilterBean(lowAge, lowAge + "岁"));
            lowAgeBean.subFilterConfigModel.add(new FilterBean(highAge,
                    highAge + (highAge == AdvanceSearchAgeWheelView.LevelAge.LEVEL_LOW.end ? "岁及以上" : "岁")));
            filters.add(lowAgeBean);
        }
    }

    private void addPositionStatusFilter() {
        if (LList.getCount(searchBean.positionStatusEx) > 0) {
            // Even when statuses are selected, the chip is dropped if the manager returns no
            // template bean, because its name and param name come from that bean.
            FilterBean boss4FilterBean = FilterBeanManager.getInstance().getFilterBossParam4();
            if (boss4FilterBean != null)  {
                FilterBean filterItem = new FilterBean(6, boss4FilterBean.name, boss4FilterBean.paramName);
                filterItem.subFilterConfigModel.addAll(searchBean.positionStatusEx);
                filters.add(filterItem);
            }
        }
    }

    private void addJobRequirementFilter() {
        if (LList.getCount(searchBean.geekJobRequirementEx) > 0) {
            FilterBean filterItem = new FilterBean(7, "牛人职位要求", "geekJobRequirements");
            filterItem.subFilterConfigModel.addAll(searchBean.geekJobRequirementEx);
            filters.add(filterItem);
        }
    }

    private void addSwitchFreqFilter() {
        if (LList.getCount(searchBean.switchFreqEx) > 0) {
            FilterBean filterItem = new FilterBean(8, "平均跳槽频率", "switchFreq");
            filterItem.subFilterConfigModel.addAll(searchBean.switchFreqEx);
            filters.add(filterItem);
        }
    }

    private void addGenderFilter() {
        if (LList.getCount(searchBean.newGenderEx) > 0) {
            FilterBean filterItem = new FilterBean(9, "性别", "gender");
            filterItem.subFilterConfigModel.addAll(searchBean.newGenderEx);
            filters.add(filterItem);
        }
    }

    /**
     * Every category is reset before the incoming list is read, so any category absent from the
     * list ends up at its reset value. The list's beans are kept in filters as the new current
     * selection. There is no null check on searchBean here, unlike buildFilters.
     */
    public void applyFilters(ArrayList<FilterBean> filterBeans) {
        searchBean.resetDegree();
        searchBean.resetWorkYear();
        searchBean.resetSalary();
        searchBean.resetAge();
        searchBean.resetStatus();
        searchBean.resetGeekJobRequirement();
        searchBean.resetSwitchFreq();
        searchBean.resetGender();
        filters.clear();
        filters.addAll(filterBeans);
        if (LList.getCount(filterBeans) > 0) {
            for (FilterBean bean : filterBeans) {
                // Codes 1 to 9 match the category ids that buildFilters assigns, so a list
                // produced by buildFilters round-trips through this method.
                if (bean.code == 4) {
                    // A range category needs exactly two non-null entries, low then high. Anything
                    // else is skipped, leaving that category at its reset value.
                    if (LList.getCount(bean.subFilterConfigModel) != 2) {
                        continue;
                    }
                    FilterBean lowDegree = bean.subFilterConfigModel.get(0);
                    FilterBean highDegree = bean.subFilterConfigModel.get(1);
                    if (lowDegree == null || highDegree == null) {
                        continue;
                    }
                    searchBean.lowDegree.code = lowDegree.code;
                    searchBean.lowDegree.name = lowDegree.name;
                    searchBean.highDegree.code = highDegree.code;
                    searchBean.highDegree.name = highDegree.name;
                } else if (bean.code == 5) {
                    // The comma-joined codes feed the request parameter, while the Ex field keeps
                    // the same list object for rebuilding chips. The same pattern repeats for
                    // codes 6 to 9.
                    searchBean.schoolRequire = joinFilterCodes(bean.subFilterConfigModel);
                    searchBean.schoolRequiresEx = bean.subFilterConfigModel;
                } else if (bean.code == 1) {
                    if (LList.getCount(bean.subFilterConfigModel) != 2) {
                        continue;
                    }
                    FilterBean lowerYear = bean.subFilterConfigModel.get(0);
                    FilterBean higherYear = bean.subFilterConfigModel.get(1);
                    if (lowerYear == null || higherYear == null) {
                        continue;
                    }
                    // Codes are stored as longs on FilterBean and narrowed to int here. Salary and
                    // age below are handled the same way.
                    searchBean.lowerYear = (int) lowerYear.code;
                    searchBean.higherYear = (int) higherYear.code;
                } else if (bean.code == 2) {
                    if (LList.getCount(bean.subFilterConfigModel) != 2) {
                        continue;
                    }
                    FilterBean lowSalary = bean.subFilterConfigModel.get(0);
                    FilterBean highSalary = bean.subFilterConfigModel.get(1);
                    if (lowSalary == null || highSalary == null) {
                        continue;
                    }
                    searchBean.lowSalary = (int) lowSalary.code;
                    searchBean.highSalary = (int) highSalary.code;
                } else if (bean.code == 3) {
                    if (LList.getCount(bean.subFilterConfigModel) != 2) {
                        continue;
                    }
                    FilterBean lowAge = bean.subFilterConfigModel.get(0);
                    FilterBean highAge = bean.subFilterConfigModel.get(1);
                    if (lowAge == null || highAge == null) {
                        continue;
                    }
                    searchBean.lowAge = (int) lowAge.code;
                    searchBean.highAge = (int) highAge.code;
                } else if (bean.code == 6) {
                    List<FilterBean> positionStatuses = bean.subFilterConfigModel;
                    searchBean.positionStatus = joinFilterCodes(positionStatuses);
                    searchBean.positionStatusEx = positionStatuses;
                } else if (bean.code == 7) {
                    List<FilterBean> requirements = bean.subFilterConfigModel;
                    searchBean.geekJobRequirement = joinFilterCodes(requirements);
                    searchBean.geekJobRequirementEx = requirements;
                } else if (bean.code == 8) {
                    List<FilterBean> switches = bean.subFilterConfigModel;
                    searchBean.switchFreq = joinFilterCodes(switches);
                    searchBean.switchFreqEx = switches;
                } else if (bean.code == 9) {
                    List<FilterBean> genders = bean.subFilterConfigModel;
                    searchBean.newGender = joinFilterCodes(genders);
                    searchBean.newGenderEx = genders;
                }
            }
        }
        filterApplied = true;
    }

    /**
     * Appends each code followed by a comma, then drops the final comma, so codes 3 and 5 give
     * "3,5" and a single code 7 gives "7". When LList.getCount reports no items, the result is
     * "-1".
     */
    public static String joinFilterCodes(List<FilterBean> configModels) {
        String result;
        if (LList.getCount(configModels) > 0) {
            StringBuilder content = new StringBuilder();
            for (FilterBean item : configModels) {
                content.append(item.code);
                content.append(",");
            }
            content.deleteCharAt(content.length() - 1);
            result = content.toString();
        } else {
            result = "-1";
        }
        return result;
    }

    /**
     * Replaces any earlier company query rather than adding to it, so at most this one query is
     * sent. Its presence also makes toJsonParams choose the full-parameter branch.
     */
    public void addCompanyQuery(AdvancedSearchBean.PQuery query) {
        searchBean.companyNames.clear();
        searchBean.companyNames.add(0, query);
        callback.hideLoading();
    }

    /**
     * Returns an empty string when there is no bean. The short form, holding only jobId, is used
     * when the gray flag is 1, a current job id is set, no filters were applied, and the company
     * list is empty. Every other case goes through fillParams.
     */
    public String toJsonParams() {
        String jsonString = "";
        if (searchBean == null) {
            return jsonString;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        if (UserGrayFeatureManager.getInstance().getAdvanceSearchNewParam() == 1
                && searchBean.currJobId != 0
                && !filterApplied
                && LList.isEmpty(searchBean.companyNames)) {
            putJobId(params);
        } else {
            fillParams(params);
        }

        // An ArrayMap is a Map, so JSONObject's map constructor turns it straight into the request
        // body. The JSONArray and JSONObject values placed in it are nested as they are.
        JSONObject filterBean = new JSONObject(params);
        L.d(getClass().getName(), filterBean.toString());
        return filterBean.toString();
    }

    private void fillParams(Map<String, Object> params) {
        putJobId(params);
        putSearchParams(params);
    }

    private void putJobId(Map<String, Object> params) {
        params.put("jobId", searchBean.currJobId);
    }

    private void putSearchParams(Map<String, Object> params) {
        // Queries with an empty text are skipped, and a null prefix is sent as an empty type. An
        // empty company list still sends an empty queryList array.
        JSONArray companies = new JSONArray();
        for (AdvancedSearchBean.PQuery query : searchBean.companyNames) {
            String queryName = query.query;
            if (TextUtils.isEmpty(queryName)) continue;
            String queryType = query.prefix;
            JSONObject object = new JSONObject();
            try {
                queryType = (queryType == null) ? "" : queryType;
                object.put("type", queryType);
                object.put("value", queryName);
                companies.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("queryList", companies);
        // These two keys always carry fixed values. schoolType is 1 only when isSchoolFamous is
        // set.
        params.put("isAny", 1);
        params.put("companyType", 0);
        params.put("schoolType", searchBean.isSchoolFamous ? 1 : 0);
        params.put("lowSalary", searchBean.lowSalary);
        params.put("highSalary", searchBean.highSalary);
        params.put("lowWorkYear", searchBean.lowerYear);
        params.put("highWorkYear", searchBean.higherYear);
        putAgeParam(params);
        params.put("applyStatus", searchBean.positionStatus);
        params.put("schoolLevel", searchBean.schoolRequire);
        params.put("geekJobRequirements", searchBean.geekJobRequirement);
        params.put("switchFreq", searchBean.getSwitchFreq());
        params.put("gender", searchBean.getGender());
        // A degree object is sent only when its code is positive, so a zero code leaves the key
        // out of the request.
        if (searchBean.lowDegree.code > 0) {
            JSONObject lowDegree = new JSONObject();
            try {
                lowDegree.put("code", searchBean.lowDegree.code);
                lowDegree.put("name", searchBean.lowDegree.name);
                params.put("lowDegree", lowDegree);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (searchBean.highDegree.code > 0) {
            JSONObject highDegree = new JSONObject();
            try {
                highDegree.put("code", searchBean.highDegree.code);
                highDegree.put("name", searchBean.highDegree.name);
                params.put("highDegree", highDegree);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The positions and cities keys appear only when their lists have items, and null entries
        // inside are skipped. A list with only nulls still sends an empty array.
        List<LevelBean> positions = searchBean.positionList;
        if (LList.getCount(positions) > 0) {
            JSONArray positionArr = new JSONArray();
            for (LevelBean lvBean : positions) {
                if (lvBean == null) continue;
                JSONObject posJson = new JSONObject();
                try {
                    posJson.put("code", lvBean.code);
                    posJson.put("name", lvBean.name);
                    positionArr.put(posJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            params.put("positions", positionArr);
        }

        List<LevelBean> cities = searchBean.cityList;
        if (LList.getCount(cities) > 0) {
            JSONArray cityArr = new JSONArray();
            for (LevelBean lvBean : cities) {
                if (lvBean == null) continue;
                JSONObject cityJson = new JSONObject();
                try {
                    cityJson.put("code", lvBean.code);
                    cityJson.put("name", lvBean.name);
                    cityArr.put(cityJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            params.put("cities", cityArr);
        }
    }

    private void putAgeParam(Map<String, Object> params) {
        params.put("age", buildAgeRange(searchBean.lowAge, searchBean.highAge));
    }

    /**
     * A zero on either end gives the full default range. An upper bound of 36 is treated as
     * open-ended, so 20 and 36 give "20,10000", and 36 and 36 give "36,10000". A bounded pair such
     * as 20 and 30 gives "20,30". Any other pair, such as a low end of 15 or a high end of 40,
     * also falls back to the default.
     */
    private String buildAgeRange(int lowAge, int highAge) {
        String result = "16,10000";
        if (lowAge == 0 || highAge == 0) {
            return result;
        }
        if (lowAge == 36 && highAge == 36) {
            result = "36,10000";
        } else if (lowAge >= 18 && highAge == 36) {
            result = lowAge + ",10000";
        } else if (lowAge >= 16 && highAge == 36) {
            result = lowAge + ",10000";
        } else if (lowAge >= 16 && highAge <= 35) {
            result = lowAge + "," + highAge;
        }
        return result;
    }
}
