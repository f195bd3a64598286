/*
 * Plain serializable record of one education entry: school, major, degree, full-time flag, start
 * and end, and in-school experience.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * 教育经历
 */
public class EduBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** 服务端的经历 id */
    public long updateId;
    public long schoolId;
    public String school;
    public String major;
    public int degreeIndex;
    public String degreeName;
    /** 1 全日制 2 非全日制 */
    public int eduType;
    /** yyyy 年份 */
    public int startDate;
    public int endDate;
    /** 在校经历 */
    public String schoolExperience;
}
