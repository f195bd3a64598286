/*
 * Summarises one related job and its recruiter for list display, with two status checks.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerRelatedJobItemBean extends BaseServerBean {
    public String cityName;
    public String areaDistrict;
    public String businessDistrict;

    public long jobId;
    public int jobValidStatus;// 职位状态 0：下线 1：在线
    public String jobName;
    public String jobSalary;
    public String jobDegree;
    public String jobExperience;

    public String securityId;
    public String lid;
    public long bossId;
    public String bossAvatar;
    public String bossName;
    public int bossCert;
    public String bossTitle;
    public String brandStageName;
    public String brandName;
    public long expectId;

    /**
     * True only when jobValidStatus is 1; 0 and any other value give false.
     */
    public boolean isJobValid() {
        return jobValidStatus == 1;
    }

    /**
     * Same rule as ServerBossBaseInfoBean.isCertificated: only bossCert 3 gives true.
     */
    public boolean isCertificated() {
        return bossCert == 3;
    }
}
