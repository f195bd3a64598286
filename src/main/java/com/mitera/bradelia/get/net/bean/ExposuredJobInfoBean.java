/*
 * Serializable job card data; unlike ContentJobInfoBean, jobId here is a string and the place is a
 * single cityAndArea text.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 内容下方关联的职位卡片
 */
public class ExposuredJobInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String jobId;
    public long userId;
    public String securityId;
    public String jobName;
    public String salaryDesc;
    public String cityAndArea;
    public String workYear;
    public String degreeName;
}
