/*
 * Hands out filter definitions by fixed position from the geek and boss filter lists held by
 * BaseDataManager, plus an age filter built locally. Each public getter caches its result in a
 * field on the first non-null lookup, so later calls return that same object even if
 * BaseDataManager's lists change. A null result is not cached, and the lookup is repeated on the
 * next call. The geek getters read positions 0 to 5 and the boss getters read positions 0 to 11,
 * so the order of those lists must match these mappings.
 */
package com.mitera.bradelia.module.commend.entity.manager;

import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class FilterBeanManager {
    /**
     * Created eagerly when the class loads, so every caller shares this one instance and its
     * cached filters.
     */
    private static FilterBeanManager instance = new FilterBeanManager();

    public static FilterBeanManager getInstance() {
        return instance;
    }

    private FilterBean filterGeekParam1;
    private FilterBean filterGeekParam2;
    private FilterBean filterGeekParam3;
    private FilterBean filterGeekParam4;
    private FilterBean filterGeekParam5;
    private FilterBean filterGeekParam6;

    /**
     * Boss filter cache fields: each one holds the entry at one fixed list position and is filled
     * on demand by its matching public getter.
     */
    private FilterBean filterBossParam1;
    private FilterBean filterBossParam2;
    private FilterBean filterBossParam3;
    private FilterBean filterBossParam4;
    private FilterBean filterSchool;
    private FilterBean filterChangeJobFrequency;
    private FilterBean exchangeResumeWithColleague;
    private FilterBean filterBigCompany;//查看名企
    private FilterBean filterIntentionStrength;//求职意愿度(boss端意愿度筛选)
    private FilterBean filterGender;//性别
    private FilterBean filterRecentNotView;//近期无操作
    private FilterBean filterCallPhone;//被打电话
    private FilterBean filterAge; //age

    /**
     * Each geek helper re-reads the list and checks both null and size before indexing. For
     * example, a list of three elements gives non-null results for salary, exp and scale, and null
     * for degree, stage and industry.
     */
    private FilterBean getGeekFilterSalary() {
        List<FilterBean> geekFilters = BaseDataManager.getInstance().getGeekFilters();
        if (geekFilters != null && geekFilters.size() > 0) {
            return geekFilters.get(0);
        }
        return null;
    }

    private FilterBean getGeekFilterExp() {
        List<FilterBean> geekFilters = BaseDataManager.getInstance().getGeekFilters();
        if (geekFilters != null && geekFilters.size() > 1) {
            return geekFilters.get(1);
        }
        return null;
    }

    private FilterBean getGeekFilterScale() {
        List<FilterBean> geekFilters = BaseDataManager.getInstance().getGeekFilters();
        if (geekFilters != null && geekFilters.size() > 2) {
            return geekFilters.get(2);
        }
        return null;
    }

    private FilterBean getGeekFilterDegree() {
        List<FilterBean> geekFilters = BaseDataManager.getInstance().getGeekFilters();
        if (geekFilters != null && geekFilters.size() > 3) {
            return geekFilters.get(3);
        }
        return null;
    }

    private FilterBean getGeekFilterStage() {
        List<FilterBean> geekFilters = BaseDataManager.getInstance().getGeekFilters();
        if (geekFilters != null && geekFilters.size() > 4) {
            return geekFilters.get(4);
        }
        return null;
    }

    private FilterBean getGeekFilterIndustry() {
        List<FilterBean> geekFilters = BaseDataManager.getInstance().getGeekFilters();
        if (geekFilters != null && geekFilters.size() > 5) {
            return geekFilters.get(5);
        }
        return null;
    }

    /**
     * When the lookup returns null, the field stays null and the next call tries again. This lets
     * a later call succeed once BaseDataManager has its geek filters.
     */
    public FilterBean getFilterGeekParam1() {
        if (filterGeekParam1 == null) {
            filterGeekParam1 = getGeekFilterSalary();
        }
        return filterGeekParam1;
    }

    public FilterBean getFilterGeekParam2() {
        if (filterGeekParam2 == null) {
            filterGeekParam2 = getGeekFilterExp();
        }
        return filterGeekParam2;
    }

    public FilterBean getFilterGeekParam3() {
        if (filterGeekParam3 == null) {
            filterGeekParam3 = getGeekFilterScale();
        }
        return filterGeekParam3;
    }

    public FilterBean getFilterGeekParam4() {
        if (filterGeekParam4 == null) {
            filterGeekParam4 = getGeekFilterDegree();
        }
        return filterGeekParam4;
    }

    public FilterBean getFilterGeekParam5() {
        if (filterGeekParam5 == null) {
            filterGeekParam5 = getGeekFilterStage();
        }
        return filterGeekParam5;
    }

    public FilterBean getFilterGeekParam6() {
        if (filterGeekParam6 == null) {
            filterGeekParam6 = getGeekFilterIndustry();
        }
        return filterGeekParam6;
    }

    /**
     * Boss lookups leave range and null handling to LList.getElement, instead of the explicit size
     * checks used for geek filters. Each getBossFilterParamN reads position N-1.
     */
    private FilterBean getBossFilterList(int index) {
        return LList.getElement(BaseDataManager.getInstance().getBossFilters(), index);
    }

    private FilterBean getBossFilterParam1() {
        return getBossFilterList(0);
    }

    private FilterBean getBossFilterParam2() {
        return getBossFilterList(1);
    }

    private FilterBean getBossFilterParam3() {
        return getBossFilterList(2);
    }

    private FilterBean getBossFilterParam4() {
        return getBossFilterList(3);
    }

    private FilterBean getBossFilterParam5() {
        return getBossFilterList(4);
    }

    private FilterBean getBossFilterParam6() {
        return getBossFilterList(5);
    }

    private FilterBean getBossFilterParam7() {
        return getBossFilterList(6);
    }

    private FilterBean getBossFilterParam8() {
        return getBossFilterList(7);
    }

    private FilterBean getBossFilterParam9() {
        return getBossFilterList(8);
    }

    private FilterBean getBossFilterParam10() {
        return getBossFilterList(9);
    }

    private FilterBean getBossFilterParam11() {
        return getBossFilterList(10);
    }

    private FilterBean getBossFilterParam12() {
        return getBossFilterList(11);
    }

    public FilterBean getFilterBossParam1() {
        if (filterBossParam1 == null) {
            filterBossParam1 = getBossFilterParam1();
        }
        return filterBossParam1;
    }

    public FilterBean getFilterBossParam2() {
        if (filterBossParam2 == null) {
            filterBossParam2 = getBossFilterParam2();
        }
        return filterBossParam2;
    }

    public FilterBean getFilterBossParam3() {
        if (filterBossParam3 == null) {
            filterBossParam3 = getBossFilterParam3();
        }
        return filterBossParam3;
    }

    public FilterBean getFilterBossParam4() {
        if (filterBossParam4 == null) {
            filterBossParam4 = getBossFilterParam4();
        }
        return filterBossParam4;
    }

    /**
     * From here the boss getters have descriptive names but follow the same cache pattern. They
     * read positions 4 (school) through 11 (call phone), in the order the fields are declared.
     */
    public FilterBean getFilterSchool() {
        if (filterSchool == null) {
            filterSchool = getBossFilterParam5();
        }
        return filterSchool;
    }

    public FilterBean getFilterChangeJobFrequency() {
        if (filterChangeJobFrequency == null) {
            filterChangeJobFrequency = getBossFilterParam6();
        }
        return filterChangeJobFrequency;
    }

    public FilterBean getExchangeResumeWithColleague() {
        if (exchangeResumeWithColleague == null) {
            exchangeResumeWithColleague = getBossFilterParam7();
        }
        return exchangeResumeWithColleague;
    }

    public FilterBean getFilterBigCompany() {
        if (filterBigCompany == null) {
            filterBigCompany = getBossFilterParam8();
        }
        return filterBigCompany;
    }

    public FilterBean getFilterIntentionStrength() {
        if (filterIntentionStrength == null) {
            filterIntentionStrength = getBossFilterParam9();
        }
        return filterIntentionStrength;
    }

    public FilterBean getFilterGender() {
        if (filterGender == null) {
            filterGender = getBossFilterParam10();
        }
        return filterGender;
    }

    public FilterBean getFilterRecentNotView() {
        if (filterRecentNotView == null) {
            filterRecentNotView = getBossFilterParam11();
        }
        return filterRecentNotView;
    }

    public FilterBean getFilterCallPhone() {
        if (filterCallPhone == null) {
            filterCallPhone = getBossFilterParam12();
        }
        return filterCallPhone;
    }

    /**
     * Unlike the other getters, the age filter does not come from BaseDataManager. It is built
     * once here with the parameter name "age" and is never null afterwards.
     */
    public FilterBean getFilterAge() {
        if (filterAge == null) {
            filterAge = new FilterBean();
            filterAge.paramName = "age";
            filterAge.name = "";
            // Empties whatever option list the new bean starts with, so the list holds exactly the
            // values added below.
            filterAge.subFilterConfigModel.clear();
            // Adds one option per age from 16 to 35 inclusive (i < 36), each labelled with its
            // number, e.g. FilterBean(16, "16"), which gives 20 options.
            for (int i = 16; i < 36; i++) {
                filterAge.subFilterConfigModel.add(new FilterBean(i, i + ""));
            }
            // A final option with value -1L and an empty label comes after the ages, making 21
            // options in total.
            filterAge.subFilterConfigModel.add(new FilterBean(-1L, ""));
        }
        return filterAge;
    }
}
