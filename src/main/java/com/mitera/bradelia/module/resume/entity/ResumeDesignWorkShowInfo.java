/*
 * Holds a design-work list as a resume item of type code 27, storing the caller's list reference
 * without checking or copying it.
 */
package com.mitera.bradelia.module.resume.entity;

import java.util.List;

import net.bradelia.api.bean.geek.ServerDesignWorkBean;

public class ResumeDesignWorkShowInfo extends BaseResumeData {

    public List<ServerDesignWorkBean> designWorkList;

    public ResumeDesignWorkShowInfo(List<ServerDesignWorkBean> designWorkList) {
        super(27);
        this.designWorkList = designWorkList;
    }
}
