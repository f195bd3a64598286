/*
 * Bean extending BaseServerBean rather than HttpResponse, with job name, salary and url strings.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 职位横幅里可升级的职位项
 */
public class ItemBannerBean extends BaseServerBean {
    private static final long serialVersionUID = 1L;

    public String jobName;
    public String salary;
    public String url;
}
