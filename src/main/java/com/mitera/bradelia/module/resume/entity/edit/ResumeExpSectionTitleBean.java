/*
 * Title item of type code 9 for an experience section, with an action code and flags.
 */
package com.mitera.bradelia.module.resume.entity.edit;

/**
 * 工作经验 项目经验 实习经验标题
 */
public class ResumeExpSectionTitleBean extends BaseResumeEditBean {

    public String title;
    public int action;
    /**
     * Neither constructor sets advantageDesc or jumpUrl, so both stay null until assigned
     * afterward.
     */
    public String advantageDesc;
    public boolean isGraduate, isShowAddIcon; //isGraduate为true代表为实习经历
    public String jumpUrl;

    /**
     * This form leaves action at 0 and both flags false.
     */
    public ResumeExpSectionTitleBean(String title) {
        super(9);
        this.title = title;
    }

    public ResumeExpSectionTitleBean(String title, int action, boolean isGraduate, boolean isShowAddIcon) {
        super(9);
        this.title = title;
        this.action = action;
        this.isGraduate = isGraduate;
        this.isShowAddIcon = isShowAddIcon;
    }
}
