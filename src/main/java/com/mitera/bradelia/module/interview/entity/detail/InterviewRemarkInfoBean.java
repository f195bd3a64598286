package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * 用户点评
 */
public class InterviewRemarkInfoBean extends InterviewInfoBaseBean {
    private static final long serialVersionUID = 1L;

    public ServerInterviewDetailBean interviewDetailBean;
    public InterviewParams params;

    public InterviewRemarkInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        this.itemType = 4;
        this.interviewDetailBean = interviewDetailBean;
        this.params = params;
    }
}
