/*
 * Serializable value object for one job: ids for the job and its boss, a securityId, the group id,
 * display strings, and flags for top, delivered and interested.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

/**
 * 直播间职位
 */
public class JobInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long bossId;
    public String securityId;
    public String groupId;
    public String name;
    public String salary;
    public String address;
    public String experienceName;
    public String graduateDegree;
    public String brandName;
    public boolean isTop;
    public boolean delivered;
    public boolean interested;
}
