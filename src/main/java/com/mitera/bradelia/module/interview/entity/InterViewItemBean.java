package com.mitera.bradelia.module.interview.entity;

import java.io.Serializable;

/**
 * 面试列表的一场面试
 */
public class InterViewItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String avatar;
    public String interviewInfo;
    public String interviewTime;
    public String interviewDate;
    public int status;
    public String statusDesc;
    public int type;
    public int isVideo;
    public int mediaType;
    public int proxyType;
    public boolean isHunter;
    public long jobId;
    public long expectId;
    public long geekId;
    public long interviewId;
    public String securityId;
}
