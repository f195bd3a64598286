/*
 * Edit item of type code 6 pairing one project bean with geek info; both references are stored as
 * given, so several items can share one geek info object.
 */
package com.mitera.bradelia.module.resume.entity.edit;

import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;

/**
 * 项目经验
 */
public class ResumeProjectExpEditBean extends BaseResumeEditBean {
    public ProjectBean projectBean;
    public GeekInfoBean mGeekInfo;

    public ResumeProjectExpEditBean(ProjectBean bean, GeekInfoBean geekInfo) {
        super(6);
        this.projectBean = bean;
        this.mGeekInfo = geekInfo;
    }
}
