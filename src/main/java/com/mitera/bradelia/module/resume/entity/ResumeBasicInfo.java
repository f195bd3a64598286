/*
 * Wraps either a geek bean or a user bean as a resume item with type code 3; each constructor
 * fills only its own field and leaves the other null.
 */
package com.mitera.bradelia.module.resume.entity;

import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.entity.UserBean;

public class ResumeBasicInfo extends BaseResumeData {
    public GeekBean geekBean;
    public UserBean user;
    public ResumeBasicInfo(GeekBean baseInfo) {
        super(3);
        geekBean = baseInfo;
    }

    public ResumeBasicInfo(UserBean user) {
        super(3);
        this.user = user;
    }
}
