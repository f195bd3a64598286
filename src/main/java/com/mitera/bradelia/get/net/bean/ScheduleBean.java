/*
 * Three public strings, id, title and content, with no logic.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 群日程中的一条日程
 */
public class ScheduleBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String scheduleId;
    public String title;
    public String content;
}
