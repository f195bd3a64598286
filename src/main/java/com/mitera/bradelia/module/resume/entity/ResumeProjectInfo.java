/*
 * Wraps a project bean as a resume item of type code 6.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.my.entity.ProjectBean;

public class ResumeProjectInfo extends BaseResumeData {
    public ProjectBean bean;

    /**
     * The constructor never sets this, so it stays false until a caller assigns it.
     */
    public boolean notShowDivider;

    public ResumeProjectInfo(ProjectBean vExperienceBean) {
        super(6);
        bean = vExperienceBean;
    }
}
