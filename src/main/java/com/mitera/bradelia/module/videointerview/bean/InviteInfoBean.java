/*
 * Holds one multi-person interview invitation as a Serializable value: public fields carry the
 * inviting boss, the invited candidate and the job, and setters exist only for the candidate and
 * job fields.
 */
package com.mitera.bradelia.module.videointerview.bean;

import java.io.Serializable;

/**
 * 多人面试的邀请: 邀请人与被面试牛人的信息
 */
public class InviteInfoBean implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable as long as the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    public int inviteId;
    public String inviteBossName;
    public String geekName;
    public String geekAvatar;
    public String jobName;
    public String salaryDesc;

    public void setGeekName(String geekName) {
        this.geekName = geekName;
    }

    public void setGeekAvatar(String geekAvatar) {
        this.geekAvatar = geekAvatar;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setSalaryDesc(String salaryDesc) {
        this.salaryDesc = salaryDesc;
    }
}
