/*
 * Shared-job payload with a ChatUserInfoModel, the job id, and text fields for position, salary,
 * location, company, stage and requirements. It also carries a link, lid and a hasRead flag.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 职位分享
 */
public class ChatJobShareBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public ChatUserInfoModel user;
    public long jobId;
    public String position;
    public String salary;
    public String location;
    public String company;
    public String stage;
    public String experience;
    public String education;
    public String url;
    public String lid;
    public boolean hasRead;
}
