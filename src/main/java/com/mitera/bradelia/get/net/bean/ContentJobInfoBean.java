/*
 * Serializable record of a job attached to a post, with numeric job, user and boss ids alongside
 * display strings for salary, place, experience and degree.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 动态里附带的职位
 */
public class ContentJobInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long jobId;
    public long userId;
    public long bossId;
    public String securityId;
    public String jobName;
    public String salaryDesc;
    public String cityName;
    public String district;
    public String businessName;
    public String experienceName;
    public String degreeName;
    public String jdH5;
    public String from;
}
