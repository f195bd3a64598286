/*
 * Wraps the interview detail and its open params as the detail list's item of type 1.
 */
package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * 联系人与头像等
 */
public class InterviewContactInfoBean extends InterviewInfoBaseBean {
    private static final long serialVersionUID = 1L;

    public ServerInterviewDetailBean interviewDetailBean;
    public InterviewParams params;

    public InterviewContactInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        // Set in the constructor, so each instance already has its view type when it is added to
        // the list.
        this.itemType = 1;
        this.interviewDetailBean = interviewDetailBean;
        this.params = params;
    }
}
