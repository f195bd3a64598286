/*
 * Plain serializable record of one work entry. WorkExperienceActivity matches saved entries by
 * updateId and writes both dates as yyyyMM ints, with -1 as the end of an ongoing job.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * 工作经历
 */
public class WorkBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String company;
    public String positionName;
    public String positionClassName;
    public int positionClassIndex;
    /** 工作内容 */
    public String responsibility;
    /** 工作业绩/技能 */
    public String workEmphasis;
    /** 服务端的经历 id */
    public long updateId;
    /** yyyyMM，-1 表示至今 */
    public int startDate;
    public int endDate;
    /** 工作内容、工作业绩里的高亮 */
    public List<ServerHighlightListBean> respHighlightList;
    public List<ServerHighlightListBean> workPerfHighlightList;
}
