/*
 * Edit item of type code 8 wrapping a single social bean, stored without checks.
 */
package com.mitera.bradelia.module.resume.entity.edit;

import com.mitera.bradelia.module.commend.entity.SocialBean;

public class ResumeSocialExpEditBean extends BaseResumeEditBean {
    public SocialBean socialBean;

    public ResumeSocialExpEditBean(SocialBean socialBean) {
        super(8);
        this.socialBean = socialBean;
    }
}
