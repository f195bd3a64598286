/*
 * Wraps a volunteer bean as type code 16; notShowDivider stays false because the constructor
 * leaves it unset.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.VolunteerBean;

public class ResumeVolunteerInfo extends BaseResumeData {
    public VolunteerBean bean;

    public boolean notShowDivider;

    public ResumeVolunteerInfo(VolunteerBean bean) {
        super(16);
        this.bean = bean;
    }
}
