/*
 * Serializable job card carried in ChatMessageBodyBean.job and MessageBean.job. It holds the job
 * id, display strings such as title, company, salary and city, the poster's ChatUserInfoModel in
 * bossInfo, and a skills list. Salary, experience and education are kept as text, not numbers.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;
import java.util.List;

/**
 * 职位卡片
 */
public class ChatJobBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long jobId;
    public String title;
    public String company;
    public String salary;
    public String url;
    public String positionClassName;
    public String experience;
    public String education;
    public String city;
    public String bossPositionName;
    public String lid;
    public ChatUserInfoModel bossInfo;
    public String bottomText;
    public String jobLabel;
    public String securityid;
    public String stage;
    public String expectPosition;
    public List<String> skills;
}
