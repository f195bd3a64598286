/*
 * Holds one calendar day and flags for whether it is today, whether it can be booked and whether
 * it already has an interview.
 */
package com.mitera.bradelia.module.interview.entity;

import android.content.Context;

import java.io.Serializable;

/**
 * 面试日历的一天
 */
public class InterviewCalendarItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int date;
    // 当前小时, 今天 20 点后不可约
    public int hour;
    public boolean isToday;
    public boolean isAppointmentAvailable;
    public boolean hasAppointment;

    /**
     * 选中日期的文字, 如 "3月8日"
     */
    public String getSelectTimeString(Context context) {
        // The context is not used; month is printed as stored.
        return month + "月" + date + "日";
    }
}
