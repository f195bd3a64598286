/*
 * Pairs a detail with its params as item type 3 of the detail list.
 */
package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * 面试时间和面试地址等
 */
public class InterviewDetailInfoBean extends InterviewInfoBaseBean {
    private static final long serialVersionUID = 1L;

    public ServerInterviewDetailBean interviewDetailBean;
    public InterviewParams params;

    public InterviewDetailInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        // Only the type number is fixed here; the item's place in the list is decided by whoever
        // builds it.
        this.itemType = 3;
        this.interviewDetailBean = interviewDetailBean;
        this.params = params;
    }
}
