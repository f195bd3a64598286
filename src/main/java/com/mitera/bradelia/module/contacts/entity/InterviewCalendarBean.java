/*
 * Table row in InterviewCalendarTable that pairs an interviewid with a calendar event id; its own
 * id is assigned automatically on save.
 */
package com.mitera.bradelia.module.contacts.entity;

import com.zalsara.lbase.orm.db.annotation.PrimaryKey;
import com.zalsara.lbase.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * 面试与系统日历事件的对应关系（CalendarHelper 写入日历后记录，取消面试时据此删除）
 */
@Table("InterviewCalendarTable")
public class InterviewCalendarBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;
    public long interviewid;
    public long claendarEventId;
}
