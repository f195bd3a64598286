/*
 * Resume card held in ChatMessageBodyBean.resume. It carries the resume id, the candidate's
 * ChatUserInfoModel, display strings, labels and a list of ChatUserExperience entries. Salary,
 * work age, age and job id are kept as strings here, not as numbers.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;
import java.util.List;

/**
 * 简历卡片
 */
public class ChatResumeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long resumeId;
    public ChatUserInfoModel userInfo;
    public String description;
    public String city;
    public String positionName;
    public String advantage;
    public String lid;
    public String expSalary;
    public String workAge;
    public String firstText;
    public String secondText;
    public String age;
    public List<String> labels;
    public List<ChatUserExperience> experiences;
    public String positionCategory;
    public String jobSalary;
    public String bottomText;
    public String applyStatus;
    public String jobId;
    public String brandName;
    public String education;
}
