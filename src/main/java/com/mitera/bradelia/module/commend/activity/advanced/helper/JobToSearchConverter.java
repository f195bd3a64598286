/*
 * Prefills an advanced-search bean from a posted job: its id, name and brand, one city and one
 * position class, a work-year range picked from the job's experience index, and a degree range
 * from the job's own degree up to a fixed top degree.
 */
package com.mitera.bradelia.module.commend.activity.advanced.helper;

import com.mitera.bradelia.module.commend.entity.AdvancedSearchBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * 高级查询条件 数据转换器
 */
public class JobToSearchConverter {

    /**
     * A null job yields null rather than an empty bean.
     */
    public static AdvancedSearchBean convertToSearchBean(JobBean jobBean) {
        if (jobBean == null) return null;
        AdvancedSearchBean searchBean = new AdvancedSearchBean();

        //职位
        searchBean.currJobId = jobBean.entityId;
        searchBean.currJobName = jobBean.positionName;
        //品牌
        searchBean.currBrandName = jobBean.getBrandNameIfProxyJob();

        //城市
        LevelBean cityLevel = new LevelBean();
        cityLevel.name = jobBean.locationName;
        cityLevel.code = jobBean.locationIndex;
        searchBean.cityList.add(cityLevel);

        //职位类型
        LevelBean positionLevel = new LevelBean();
        positionLevel.code = jobBean.positionClassIndex;
        positionLevel.name = jobBean.positionClassName;
        searchBean.positionList.add(positionLevel);

        // Only the six listed indexes set a range, e.g. 104 gives lowerYear 1 and higherYear 3;
        // any other index leaves both years as the new bean has them.
        switch (jobBean.experienceIndex) {
            case 103:
                searchBean.lowerYear = 1;
                searchBean.higherYear = 1;
                break;
            case 104:
                searchBean.lowerYear = 1;
                searchBean.higherYear = 3;
                break;
            case 105:
                searchBean.lowerYear = 3;
                searchBean.higherYear = 5;
                break;
            case 106:
                searchBean.lowerYear = 5;
                searchBean.higherYear = 10;
                break;
            case 107:
                searchBean.lowerYear = 11;
                searchBean.higherYear = 11;
                break;
            case 109:
                searchBean.lowerYear = -3;
                searchBean.higherYear = -3;
                break;
        }

        //学历
        searchBean.lowDegree.code = jobBean.degreeIndex;
        searchBean.lowDegree.name = jobBean.degreeName;
        // The upper degree is always code 205 with its fixed name, whatever the job's own degree.
        searchBean.highDegree.code = 205L;
        searchBean.highDegree.name = "博士";

        return searchBean;
    }

}
