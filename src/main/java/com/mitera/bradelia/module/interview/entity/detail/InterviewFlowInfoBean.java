/*
 * Holds a flow and its params; with no constructor here, itemType stays 0 unless the caller sets
 * it.
 */
package com.mitera.bradelia.module.interview.entity.detail;

import com.mitera.bradelia.module.interview.entity.InterviewParams;

import net.bradelia.api.bean.ServerInterviewFlowBean;

/**
 * 面试流程(签到/结果)
 */
public class InterviewFlowInfoBean extends InterviewInfoBaseBean {
    private static final long serialVersionUID = 1L;

    public ServerInterviewFlowBean flow;
    public InterviewParams params;
}
