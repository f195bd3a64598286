/*
 * Wraps a work bean as type code 5; notShowDivider stays false unless a caller sets it.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.WorkBean;

public class ResumeWorkInfo extends BaseResumeData {
    public WorkBean workBean;
    public boolean notShowDivider;

    public ResumeWorkInfo(WorkBean workBean) {
        super(5);
        this.workBean = workBean;
    }

}
