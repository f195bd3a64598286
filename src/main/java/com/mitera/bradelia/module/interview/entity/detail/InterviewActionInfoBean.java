/*
 * Wraps a detail and its params as detail-list item type 2.
 */
package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewDetailBean;

/**
 * 电话、微信、简历等操作
 */
public class InterviewActionInfoBean extends InterviewInfoBaseBean {
    private static final long serialVersionUID = 1L;

    public ServerInterviewDetailBean interviewDetailBean;
    public InterviewParams params;

    public InterviewActionInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        // The contact, action, detail and remark items use types 1 to 4 and the divider uses 100,
        // each set in its own constructor.
        this.itemType = 2;
        this.interviewDetailBean = interviewDetailBean;
        this.params = params;
    }
}
