/*
 * Carries what is needed to open one interview detail: its id and securityId, the entry point,
 * extra source strings and a boolean passed along with them.
 */
package com.mitera.bradelia.module.interview.entity;

import java.io.Serializable;

/**
 * 打开面试详情的参数
 */
public class InterviewParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public long interviewId;
    public String securityId;
    /**
     * 入口: 1 列表, 2 其它
     */
    public int from;
    public String apiFrom;
    public String source;
    public String arrived;
    public boolean isFinishActivityWhenStartChat;
}
