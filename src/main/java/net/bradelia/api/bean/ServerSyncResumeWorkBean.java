/*
 * Holds one work entry from a synced resume: dates, company, position name and codes,
 * responsibility text, ids, and status and similarity codes.
 */
package net.bradelia.api.bean;

public class ServerSyncResumeWorkBean extends BaseServerBean {

    public long workId;
    public String startDate;
    public String endDate;
    public String company;
    public String positionName;
    public int positionCode;
    public int positionLv2;
    public String responsibility;
    /**
     * The transient modifier makes Java serialization, and Gson by default, skip these three
     * fields.
     */
    public transient String industryName;     //暂无
    public transient String industryCode;     //暂无
    public transient String skillRequire;   //暂无、为技能列表的拼接，结合到先前个人标签的技能展示
    public long parserId;
    public long detailId;
    public int status;
    public int similarity;
}
