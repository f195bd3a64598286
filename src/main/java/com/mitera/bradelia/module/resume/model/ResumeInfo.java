/*
 * Plain holder for the resume parts the diagnose page reads. No field has a default value, so each
 * one may be null until it is filled.
 */
package com.mitera.bradelia.module.resume.model;

import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.WorkBean;

import net.bradelia.api.bean.LackWorkExpBean;
import net.bradelia.api.bean.ResumeDiagnoseBean;

import java.util.List;

/**
 * 诊断页用到的简历快照
 */
public class ResumeInfo {
    public UserBean user;
    public List<ResumeDiagnoseBean> diagnoses;
    public LackWorkExpBean lackWorkExp;
    public String advantageTitle;
    public List<WorkBean> workList;
    public List<ProjectBean> projectList;
    public List<EduBean> eduList;
}
