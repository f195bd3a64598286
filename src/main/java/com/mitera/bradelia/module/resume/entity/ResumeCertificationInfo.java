/*
 * Carries a certification list as a resume item with fixed type code 22, keeping the caller's list
 * reference unchecked, so it may be null or empty.
 */
package com.mitera.bradelia.module.resume.entity;

import java.util.List;

import net.bradelia.api.bean.geek.ServerCertificationBean;

public class ResumeCertificationInfo extends BaseResumeData {

    public List<ServerCertificationBean> serverCertificationBean;

    public ResumeCertificationInfo(List<ServerCertificationBean> certifications) {
        super(22);
        serverCertificationBean = certifications;
    }
}
