/*
 * Holds the job description text, its highlight list, the required-skills data and related job
 * fields as an item with fixed item type 4. The five constructors each fill a different subset of
 * fields. Any field a constructor skips keeps its Java default: null for references, 0 for numbers
 * and false for the welfare-tips flag. Readers must therefore treat every field as possibly unset.
 */
package com.mitera.bradelia.module.position.entity.detail;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * 职位描述信息数据
 */

public class JobDescriptionInfo extends BaseJobInfoBean {
    /**
     * Fixed serialization version id; changing it stops instances serialized under the old value
     * from being read back.
     */
    private static final long serialVersionUID = 2502012435256368393L;
    public String desc;
    public List<ServerHighlightListBean> jobDescHighlights;
    public JobRequiredSkillsInfo skillsInfo;
    /**
     * Constructors that take no jobType leave it at 0, which the note above reads as full-time, so
     * an unset type looks the same as full-time.
     */
    public int jobType;//0-全职,1-实习
    public String graduateTime;
    public String deadlineTime;
    public long bossId;
    public long jobId;
    public boolean showUncompleteWelfareTips;//是否显示自动补全福利信息tips

    /**
     * Sets only the description, highlights and skills; both ids and jobType stay 0 and the dates
     * stay null.
     */
    public JobDescriptionInfo(String desc, List<ServerHighlightListBean> jobDescHighlights, JobRequiredSkillsInfo skillsInfo) {
        super(4);
        this.desc = desc;
        this.jobDescHighlights = jobDescHighlights;
        this.skillsInfo = skillsInfo;
    }

    /**
     * This constructor and the next are the only ones that set showUncompleteWelfareTips;
     * highlights and ids stay unset here.
     */
    public JobDescriptionInfo(String desc, JobRequiredSkillsInfo skillsInfo, boolean showUncompleteWelfareTips) {
        super(4);
        this.desc = desc;
        this.skillsInfo = skillsInfo;
        this.showUncompleteWelfareTips = showUncompleteWelfareTips;
    }

    public JobDescriptionInfo(String desc, JobRequiredSkillsInfo skillsInfo, boolean showUncompleteWelfareTips,
                              int jobType, String graduateTime, String deadlineTime) {
        super(4);
        this.desc = desc;
        this.skillsInfo = skillsInfo;
        this.showUncompleteWelfareTips = showUncompleteWelfareTips;
        this.jobType = jobType;
        this.graduateTime = graduateTime;
        this.deadlineTime = deadlineTime;
    }

    /**
     * Sets every field except the welfare-tips flag, which stays false.
     */
    public JobDescriptionInfo(String desc, List<ServerHighlightListBean> jobDescHighlights, JobRequiredSkillsInfo skillsInfo
            , int jobType, String graduateTime, String deadlineTime, long bossId, long jobId) {
        super(4);
        this.desc = desc;
        this.jobDescHighlights = jobDescHighlights;
        this.skillsInfo = skillsInfo;
        this.jobType = jobType;
        this.graduateTime = graduateTime;
        this.deadlineTime = deadlineTime;
        this.bossId = bossId;
        this.jobId = jobId;
    }

    /**
     * Like the previous constructor but without the type and dates: jobType stays 0 and both date
     * strings stay null.
     */
    public JobDescriptionInfo(String desc, List<ServerHighlightListBean> jobDescHighlights, JobRequiredSkillsInfo skillsInfo,
                              long bossId, long jobId) {
        super(4);
        this.desc = desc;
        this.jobDescHighlights = jobDescHighlights;
        this.skillsInfo = skillsInfo;
        this.bossId = bossId;
        this.jobId = jobId;
    }
}
