/*
 * Plain serializable record of one volunteer entry: project name, service length as display text,
 * start and end as strings, and a description.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * 志愿服务经历
 */
public class VolunteerBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long volunteerId;
    /** 项目名称 */
    public String name;
    /** 服务时长，如 32.0小时 */
    public String serviceLength;
    public String startDate;
    public String endDate;
    public String volunteerDescription;
}
