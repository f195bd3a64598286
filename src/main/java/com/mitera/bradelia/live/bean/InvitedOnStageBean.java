/*
 * Serializable holder for an on-stage invitation, set in one constructor call.
 */
package com.mitera.bradelia.live.bean;

import java.io.Serializable;

/**
 * 主播邀请蓝领上台面试
 */
public class InvitedOnStageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String anchorName;
    public String anchorHead;
    public String userHead;
    public String jobTitle;

    /**
     * Parameter order differs from field order: jobTitle comes third and userHead last, so callers
     * must pass them in that order.
     */
    public InvitedOnStageBean(String anchorName, String anchorHead, String jobTitle, String userHead) {
        this.anchorName = anchorName;
        this.anchorHead = anchorHead;
        this.jobTitle = jobTitle;
        this.userHead = userHead;
    }
}
