/*
 * Serializable record of a company's basic profile: names, logo, industry, staff size, funding
 * stage, website, completion counters and two edit-permission flags. The size and funding fields
 * start as empty LevelBean objects, so a newly constructed bean has no null there until a caller
 * assigns one.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.io.Serializable;

/**
 * 公司基础信息
 */
public class CompanyBaseInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long brandId;
    public String logoUrl;
    public String shortName;
    public String fullName;
    public int industryCode;
    public String industry;
    // 人员规模、融资阶段
    public LevelBean scale = new LevelBean();
    public LevelBean finance = new LevelBean();
    public String officialWebsite;
    public int brandComplete;
    public int brandTotalComplete;
    public String completeCount;
    public boolean brandNameUpdatePermission;
    public boolean industryUpdatePermission;
}
