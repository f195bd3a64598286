/*
 * Public holder pairing a chapter name with its ScheduleBean list; the list starts null.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群日程的一个章节及其日程
 */
public class ScheduleListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String chapterName;
    public List<ScheduleBean> scheduleList;
}
