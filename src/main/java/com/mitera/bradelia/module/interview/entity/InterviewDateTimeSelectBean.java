/*
 * One selectable time slot; the constructor sets only the timestamp and leaves the texts, flag and
 * count at their defaults for the caller to fill.
 */
package com.mitera.bradelia.module.interview.entity;

import java.io.Serializable;

/**
 * 面试时间选择器的一个时间点（半点或整点）：content 为列表显示文字（有约时带已约数量），displayContent 为 "HH:mm"
 */
public class InterviewDateTimeSelectBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long timestamp;
    public String content;
    public String displayContent;
    public boolean hasSetAppointment;
    public int appointmentCount;

    public InterviewDateTimeSelectBean(long timestamp) {
        this.timestamp = timestamp;
    }
}
