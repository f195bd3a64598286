/*
 * Edit item of type code 5 for one work entry, carrying the graduate flag, a workSize count and
 * user info.
 */
package com.mitera.bradelia.module.resume.entity.edit;

import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.my.entity.WorkBean;

/**
 * 工作经验列表数据
 */
public class ResumeWorkExpEditBean extends BaseResumeEditBean {
    /**
     * Stored exactly as passed to the constructor and not derived from workBean or any list here.
     */
    public int workSize;
    public WorkBean workBean;
    public GeekInfoBean mUserInfo;
    public boolean isGraduate;

    public ResumeWorkExpEditBean(WorkBean workBean, boolean isGraduate, int workSize, GeekInfoBean userInfo) {
        super(5);
        this.workBean = workBean;
        this.isGraduate = isGraduate;
        this.workSize = workSize;
        mUserInfo = userInfo;
    }
}
