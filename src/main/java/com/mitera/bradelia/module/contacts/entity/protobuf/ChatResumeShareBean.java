/*
 * Shared-resume payload with a ChatUserInfoModel, an expectId and an isBlurred flag. It adds text
 * fields for position, salary, location, apply status, age, experience and education, plus a link,
 * lid and a hasRead flag.
 */
package com.mitera.bradelia.module.contacts.entity.protobuf;

import java.io.Serializable;

/**
 * 简历分享
 */
public class ChatResumeShareBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public ChatUserInfoModel user;
    public long expectId;
    public boolean isBlurred;
    public String position;
    public String salary;
    public String location;
    public String applyStatus;
    public String age;
    public String experience;
    public String education;
    public String url;
    public String lid;
    public boolean hasRead;
}
