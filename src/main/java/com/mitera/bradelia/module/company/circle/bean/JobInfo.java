/*
 * Describes the job card attached to a post: name, salary text, status, location parts and
 * experience and degree labels. All fields are read-only through getters.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * 动态关联的职位卡片
 */
public class JobInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String jobName;
    private String salaryDesc;
    /**
     * Kept as a raw int; nothing here interprets its values.
     */
    private int jobStatus;
    private String securityId;
    private String jdH5;
    private String experienceName;
    private String degreeName;
    private String cityName;
    private String district;
    private String businessName;

    public String getJobName() {
        return jobName;
    }

    public String getSalaryDesc() {
        return salaryDesc;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public String getSecurityId() {
        return securityId;
    }

    public String getJdH5() {
        return jdH5;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrict() {
        return district;
    }

    public String getBusinessName() {
        return businessName;
    }
}
