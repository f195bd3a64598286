/*
 * Base of the detail-list items; it is Serializable, so subclasses can be put into extras.
 */
package com.mitera.bradelia.module.interview.entity.detail;

import java.io.Serializable;

/**
 * 面试详情列表的一项; itemType 即列表的 viewType
 */
public class InterviewInfoBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int itemType;
}
