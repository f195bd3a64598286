/*
 * Wraps one education bean as a resume item with type code 7.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.EduBean;

public class ResumeEduInfo extends BaseResumeData {
    public EduBean bean;

    public ResumeEduInfo(EduBean bean) {
        super(7);
        this.bean = bean;
    }
}
