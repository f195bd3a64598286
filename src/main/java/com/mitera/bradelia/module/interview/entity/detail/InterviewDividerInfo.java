/*
 * A detail-list item with no data, whose view type 100 is set by its constructor.
 */
package com.mitera.bradelia.module.interview.entity.detail;

/**
 * 分割线
 */
public class InterviewDividerInfo extends InterviewInfoBaseBean {
    private static final long serialVersionUID = 1L;

    public InterviewDividerInfo() {
        this.itemType = 100;
    }
}
